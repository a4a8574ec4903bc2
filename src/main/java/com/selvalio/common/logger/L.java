package com.selvalio.common.logger;

import android.util.Log;

/**
 * The SDK's logger. Levels double from VERBOSE to ERROR; a message is written to android.util.Log
 * only when its level is at least the one set, so setLogLevel(ERROR) keeps only the short error
 * lines that the SDK writes beside its detailed debug ones.
 */
public final class L {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 4;
    public static final int WARN = 8;
    public static final int ERROR = 16;

    /**
     * VERBOSE by default, so everything is written. volatile, so a level set on one thread applies
     * on all.
     */
    private static volatile int logLevel = VERBOSE;

    private L() {
    }

    public static void setLogLevel(int level) {
        // Any int is taken; one above ERROR, e.g. 32, silences all output.
        logLevel = level;
    }

    public static void d(String tag, String msg) {
        // E.g. at WARN (8), d (2) and i (4) are dropped, while w and e are written.
        if (logLevel <= DEBUG) {
            // A null message is written as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logLevel <= INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (logLevel <= WARN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (logLevel <= ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logLevel <= ERROR) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
