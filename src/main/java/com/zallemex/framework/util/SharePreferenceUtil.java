/*
 * Static wrappers over the default SharedPreferences file; every call looks the preferences up
 * again from ctx, and prefs is protected so a subclass reaches the same file.
 */
package com.zallemex.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the app's default preferences; the app subclass names the keys.
 */
public class SharePreferenceUtil {

    protected static SharedPreferences prefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void putString(Context ctx, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static String getString(Context ctx, String key, String defaultValue) {
        return prefs(ctx).getString(key, defaultValue);
    }

    /**
     * Like getString, but a missing key reads as "" rather than null.
     */
    public static String readString(Context ctx, String key) {
        return getString(ctx, key, "");
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key under a different type than it was stored with throws ClassCastException
     * rather than returning the default.
     */
    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        return prefs(ctx).getBoolean(key, defaultValue);
    }

    public static void putInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    public static int getInt(Context ctx, String key, int defaultValue) {
        return prefs(ctx).getInt(key, defaultValue);
    }

    public static void putLong(Context ctx, String key, long value) {
        prefs(ctx).edit().putLong(key, value).apply();
    }

    public static long getLong(Context ctx, String key, long defaultValue) {
        return prefs(ctx).getLong(key, defaultValue);
    }
}
