/*
 * Starts an activity from any kind of Context.
 */
package com.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    /**
     * Starts the intent; outside an Activity it opens a new task.
     */
    public static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-Activity context without this flag.
            // The flag is added to the caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
