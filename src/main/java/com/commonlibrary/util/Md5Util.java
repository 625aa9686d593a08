/*
 * Hex MD5 helper used for password hashing.
 */
package com.commonlibrary.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
public class Md5Util {

    public static String md5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff stops a negative byte from sign-extending, so -1 prints "ff". %02x pads
            // 0x0a to "0a", so the result always has exactly 32 digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
