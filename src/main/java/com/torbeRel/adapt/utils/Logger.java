package com.torbeRel.adapt.utils;

import android.util.Log;

/**
 * Log output of the adaptation layer, over android.util.Log.
 */
public class Logger {
    private static final String TAG = "torbeRel";

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * level is the one-letter name of a Log level: "v", "d", "i", "w" or "e".
     */
    public static void log(String tag, String msg, String level) {
        int priority = "v".equals(level) ? Log.VERBOSE : "d".equals(level) ? Log.DEBUG
                : "w".equals(level) ? Log.WARN : "e".equals(level) ? Log.ERROR : Log.INFO;
        Log.println(priority, tag, msg);
    }
}
