/*
 * Measures disk usage and formats it for display.
 */
package com.commonlibrary.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Size in bytes of a file, or of everything under a directory; 0 when it does not exist.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * e.g. 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // The loop stops at GB, so 2^40 bytes gives "1024.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Whole bytes print without decimals; DecimalFormat uses the default locale's decimal
        // separator.
        return unit == 0 ? size + "B" : new DecimalFormat("0.00").format(value) + units[unit];
    }
}
