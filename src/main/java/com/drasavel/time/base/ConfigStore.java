/*
 * Reads and rewrites one properties file under the app's private config directory. Every
 * getInstance call creates a new object pointing at the same file.
 */
package com.drasavel.time.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Key/value settings kept as a properties file in the app's private "config" directory (outside
 * the files and cache directories that CacheUtils empties).
 */
public class ConfigStore {

    private final File file;

    private ConfigStore(Context context) {
        file = new File(context.getDir("config", Context.MODE_PRIVATE), "config.properties");
    }

    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context);
    }

    /**
     * Returns an empty Properties when the file is absent. If a read fails, the error is printed
     * and whatever loaded before the failure is kept.
     */
    public Properties loadProperties() {
        Properties properties = new Properties();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    /**
     * Loads the whole file and writes it back without the given keys; absent keys are ignored. The
     * file is created even if it did not exist, and write errors are only printed.
     */
    public void removeProperties(String... keys) {
        Properties properties = loadProperties();
        for (String key : keys) {
            properties.remove(key);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
