/*
 * Empty FileProvider subclass; all behaviour is inherited from FileProvider.
 */
package com.drasavel.time.ui.user;

import android.support.v4.content.FileProvider;

public class MyFile extends FileProvider {

}
