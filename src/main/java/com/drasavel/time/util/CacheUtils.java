/*
 * Deletes everything inside the app's cache and files directories, walking subdirectories
 * depth-first while leaving the top directories in place.
 */
package com.drasavel.time.util;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * Empties the app's cache and files directories, the two that SettingActivity counts.
     */
    public static void clearAppCache(Context context) {
        clearDirectory(context.getCacheDir());
        clearDirectory(context.getFilesDir());
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void clearDirectory(File dir) {
        // A null directory, or one that cannot be listed, ends the call quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory's contents are cleared first because File.delete removes only an
                // empty directory.
                clearDirectory(file);
            }
            // The result of delete is ignored, so a file that cannot be removed stays and the walk
            // goes on.
            file.delete();
        }
    }
}
