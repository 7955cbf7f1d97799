/*
 * Reads a single value from a properties file in assets, loading the file again on each call.
 */
package com.zallemex.framework.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    /**
     * Reads key from the .properties file in assets; "" when the file or key is missing.
     */
    public static String getProperty(Context ctx, String file, String key) {
        Properties props = new Properties();
        try {
            InputStream in = ctx.getAssets().open(file);
            props.load(in);
            in.close();
        } catch (Exception e) {
            // The error is only logged; the still empty Properties then yields the default.
            L.error("PropertiesUtil", file + ": " + e);
        }
        return props.getProperty(key, "");
    }
}
