/*
 * Checks mobile numbers against a fixed pattern and turns strings into MD5 hex text.
 */
package com.midera.HAUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class HAStringUtil {

    /**
     * Anchored at both ends: a 1, then a digit from 3 to 9, then nine more digits, so
     * "13812345678" matches while "12812345678" or any 12-digit string does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 11-digit mainland mobile number */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 32 lowercase hex characters; null is hashed as the empty string */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The mask lifts the signed byte into 0..255, so a byte of -1 prints as "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
