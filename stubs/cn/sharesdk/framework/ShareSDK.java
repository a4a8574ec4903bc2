/*
 * Stand-in for the ShareSDK sign-in and sharing service (not served in any registry).
 * Platforms are made by name; see Platform for what authorising and sharing do here.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here; the real ShareSDK initialises itself in this call.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
