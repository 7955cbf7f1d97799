/*
 * Formats epoch milliseconds with a pattern in the default locale, using a new formatter per call
 * because SimpleDateFormat is not thread-safe.
 */
package com.zallemex.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
