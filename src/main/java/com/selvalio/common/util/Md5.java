/*
 * Turns a string into its MD5 digest as hex text, through one static method on a class that cannot
 * be instantiated.
 */
package com.selvalio.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5 {
    private Md5() {
    }

    /** The MD5 of the string's UTF-8 bytes as 32 lower-case hex digits. */
    public static String getMD5ofStr(String str) {
        try {
            // A null str throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each of the 16 bytes gives two digits, high nibble first. Masking after the
                // shift drops the sign bits, so the byte -16 yields "f0".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
