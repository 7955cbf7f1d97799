/*
 * Converts dp to pixels and reads screen and status bar sizes from the display metrics and system
 * resources.
 */
package com.zallemex.framework.util;

import android.app.Activity;
import android.content.Context;

/**
 * dip2px, dp2px and dpToPx are one conversion under three names.
 */
public class ScreenUtil {

    public static int dip2px(Context ctx, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 instead of 4.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context ctx, float dp) {
        return dip2px(ctx, dp);
    }

    public static int dpToPx(Context ctx, float dp) {
        return dip2px(ctx, dp);
    }

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the system has no such dimen, and the height is then
        // reported as 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
