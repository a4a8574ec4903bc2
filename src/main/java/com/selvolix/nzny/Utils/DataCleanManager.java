package com.selvolix.nzny.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its size for the settings screen, and clearing it. The cache is the internal
 * cache directory plus the external one when external storage is mounted.
 */
public class DataCleanManager {

    /**
     * Total size of the internal cache plus the external one, formatted for display.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir() can return null even when storage is mounted; getFolderSize()
            // counts null as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the directory holds; the directory itself stays. */
    private static void deleteDir(File dir) {
        // A null directory, or one whose listing fails, leaves nothing deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first because File.delete() fails on a non-empty directory. Failed
                // deletes are ignored.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Bytes as K, MB, GB or TB with two decimals; under 1K shows "0K". */
    private static String getFormatSize(double size) {
        // Example: 1,572,864 bytes gives 1536 K, then 1.50MB. Anything under 1024 bytes returns
        // "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // TB is the last unit, so 2048 TB stays "2048.00TB".
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        // Always two decimals, rounded half up: 1536 bytes gives "1.50KB".
        return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
