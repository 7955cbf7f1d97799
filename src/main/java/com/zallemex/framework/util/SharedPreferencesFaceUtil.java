/*
 * Stores string pairs in named private preference files, with the file name passed on every call.
 */
package com.zallemex.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * String values in per-pack preference files, the file named after the pack (or pack + "info",
 * pack + "bg", "face", "paster").
 */
public class SharedPreferencesFaceUtil {

    public static SharedPreferences getPreferences(String file, Context ctx) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putString(String file, Context ctx, String key, String value) {
        // commit writes synchronously, so the value is on disk when the call returns.
        getPreferences(file, ctx).edit().putString(key, value).commit();
    }

    /** Note the argument order: context first, then file. Null when the key is missing. */
    public static String getString(Context ctx, String file, String key) {
        return getPreferences(file, ctx).getString(key, null);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> getAll(String file, Context ctx) {
        // The unchecked cast relies on only strings being stored, as putString does; a value of
        // another type fails when read from the map.
        return (Map<String, String>) getPreferences(file, ctx).getAll();
    }
}
