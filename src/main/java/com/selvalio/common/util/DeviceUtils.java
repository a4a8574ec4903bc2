package com.selvalio.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Platform version checks and the device facts the SDK reports.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * True from API 9 up; the checks below likewise from 11, 14 and 18.
     */
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static String getDeviceId(Context context) {
        // Since Android 8 this differs per app signing key and user, and it changes on a factory
        // reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The system the SDK runs on, e.g. "Android 15 (API 35)". */
    public static String getEnv() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The board's hardware name and its first ABI, e.g. "qcom/arm64-v8a". */
    public static String getCpuInfo() {
        // An empty ABI list leaves a trailing slash, e.g. "qcom/".
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return Build.HARDWARE + "/" + abi;
    }
}
