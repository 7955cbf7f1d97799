/*
 * Writes and removes string entries in a private preference file. commit writes synchronously
 * before returning, so the next read sees the change.
 */
package com.zallemex.apps.cao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store (a preference file named "db") for the installed sticker packs.
 */
public class DBUtil {

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("db", Context.MODE_PRIVATE);
    }

    public static void putString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).commit();
    }

    public static void remove(Context ctx, String key) {
        prefs(ctx).edit().remove(key).commit();
    }
}
