/*
 * Builds the expiring password token that is sent with a login.
 */
package com.commonlibrary.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * Login password scheme (the server checks the same):
 * encrypt(md5Password, ttl, serverTime) = expire + "." + md5(md5Password + expire),
 * where md5Password = Md5Util.md5(password), serverTime is the data.time of /api/Index/getTime
 * (unix seconds) and expire = serverTime + ttl. The server recomputes the hash from md5 of the
 * stored password and refuses it once its clock is past expire.
 */
public class EncryptHelper {

    private static EncryptHelper instance;

    public static synchronized EncryptHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptHelper();
        }
        return instance;
    }

    public String encrypt(String md5Password, int ttlSeconds, long serverTime)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // For example, serverTime 1700 and ttl 300 give expire 2000 and the token "2000." +
        // md5(md5Password + "2000"). The server's clock, not the device's, sets the window.
        long expire = serverTime + ttlSeconds;
        return expire + "." + Md5Util.md5(md5Password + expire);
    }
}
