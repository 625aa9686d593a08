/*
 * Read-only holder for one server time value, kept as a long.
 */
package com.drasavel.time.entity;

public class ServiceTimeEntity {

    private long time;

    public long getTime() {
        return time;
    }
}
