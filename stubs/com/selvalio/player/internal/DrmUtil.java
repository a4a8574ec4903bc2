/*
 * Stand-in for the player's native DRM helper. native_get_rkey gives the device's request key as
 * hex: here 16 random bytes made once per process.
 */
package com.selvalio.player.internal;

import java.security.SecureRandom;

public final class DrmUtil {
    private static String rkey;

    private DrmUtil() {
    }

    public static synchronized String native_get_rkey() {
        if (rkey == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            rkey = hex.toString();
        }
        return rkey;
    }
}
