/*
 * Reads the province asset into a String for parsing.
 */
package com.commonlibrary.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LocalDataLoader {

    /**
     * Created eagerly, once per process.
     */
    private static final LocalDataLoader INSTANCE = new LocalDataLoader();

    public static LocalDataLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The bundled province/city/district JSON (assets/province.json), "" when it cannot be read.
     */
    public String loadProvinceData(Context context) {
        try (InputStream in = context.getAssets().open("province.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are in keeps a multi-byte character that is split
            // across two 4096-byte reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
