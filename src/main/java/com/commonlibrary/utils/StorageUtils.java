/*
 * Picks app-private directories on external storage; for the cache it falls back to internal
 * storage.
 */
package com.commonlibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The directory dirName in the app's external files dir (made when create is true).
     */
    public static File getStorageDir(Context context, String dirName, boolean create) {
        // Files under getExternalFilesDir need no storage permission and are removed together with
        // the app.
        File dir = new File(context.getExternalFilesDir(null), dirName);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The external cache dir when the card is mounted, otherwise the internal one.
     */
    public static File getCacheDirectory(Context context) {
        // getExternalCacheDir can still return null while the card is mounted, hence the second
        // check.
        File dir = isSdCardAvailable() ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }
}
