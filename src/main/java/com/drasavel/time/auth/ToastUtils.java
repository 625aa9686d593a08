/*
 * Shows a short toast with the application context kept by App, so no Activity is needed;
 * App.onCreate must already have run.
 */
package com.drasavel.time.auth;

import android.widget.Toast;

import com.drasavel.time.base.App;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
