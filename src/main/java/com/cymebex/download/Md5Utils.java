/*
 * Computes the MD5 digest of a byte array and renders it as lowercase hex through toHex, which
 * writes Integer.toHexString of each byte's unsigned value followed by the separator, here empty;
 * if MD5 is unavailable the result is the empty string.
 */
package com.cymebex.download;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(byte[] in) {
        String ret = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(in);
            byte[] md5bytes = md.digest();
            ret = toHex(md5bytes, "");
        } catch (NoSuchAlgorithmException e) {

        }
        return ret;
    }

    private static String toHex(final byte[] bytes, final String sep) {
        final StringBuilder sb = new StringBuilder();
        for (final byte b : bytes) {
            sb.append(Integer.toHexString(b & 0xFF)).append(sep);
        }
        return sb.toString();
    }
}
