/*
 * Thin wrapper over android.util.Log with one static switch checked on every call; the
 * one-argument overloads log under the fixed tag.
 */
package com.zallemex.framework.util;

import android.util.Log;

/**
 * Logger that can be switched off as a whole with setEnabled(false).
 */
public class L {
    private static final String TAG = "Cao";
    /**
     * Static, so turning it off silences every caller in the process.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        L.enabled = enabled;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf makes a null message print as "null".
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
