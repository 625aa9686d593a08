/*
 * A callback with no arguments and no result, invoked through execute().
 */
package com.drasavel.time.callback;

public interface Callback {
    void execute();
}
