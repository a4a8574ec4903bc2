package com.selvalio.common.util;

import java.nio.charset.StandardCharsets;

public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Decodes a string of hex digit pairs into the string of those bytes, one char per byte
     * (ISO-8859-1), so that no byte is lost. Null stays null.
     */
    public static String hex2ByteString(String hex) {
        if (hex == null) {
            return null;
        }
        // An odd trailing digit is dropped: "ABC" gives one byte, 0xAB.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
