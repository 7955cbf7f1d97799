/*
 * Static helpers whose two time checks keep the time of their last call in static fields; both are
 * synchronized on the class, so concurrent calls see one value. The other methods forward to the
 * input method service, Build or the umeng Util class.
 */
package com.zallemex.framework.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click throttling, soft keyboard and device helpers.
 */
public class Util {
    /**
     * Shared by isFastDoubleClick and all its aliases, so a tap on one button counts against a tap
     * on another.
     */
    private static long lastClickTime;
    private static long lastBackTime;

    /**
     * True when called again within 500 ms of the previous call, so a caller can drop the repeated
     * tap. isFastClick, isDisabled and isLoading are the same check.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        // Updated on every call, so taps at 1000, 1300 and 2000 ms give false, true, false.
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }

    public static boolean isDisabled() {
        return isFastDoubleClick();
    }

    public static boolean isLoading() {
        return isFastDoubleClick();
    }

    /** True for the second back press within 2 s; the first one only arms it. */
    public static synchronized boolean canExit() {
        long now = System.currentTimeMillis();
        boolean exit = now - lastBackTime < 2000;
        // A successful exit resets the time to 0, so presses at 0, 1.5 and 2 s give false, true,
        // false.
        lastBackTime = exit ? 0 : now;
        return exit;
    }

    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context ctx, View view) {
        hideKeyboard(ctx, view);
    }

    public static void resetKeyboard(Context ctx, View view) {
        hideKeyboard(ctx, view);
    }

    public static void showKeyboard(Context ctx, View view) {
        // Focus is requested first, since the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes this an implicit request, which the system can decline.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context ctx, View view) {
        showKeyboard(ctx, view);
    }

    /** The distribution channel from the manifest meta-data UMENG_CHANNEL. */
    public static String getChannel(Context ctx) {
        return com.zallemex.umeng.util.Util.readMetaData(ctx, "UMENG_CHANNEL");
    }

    /** The Sina Weibo account the About screen follows (meta-data SINA_UID). */
    public static String getFollowUid(Context ctx) {
        return com.zallemex.umeng.util.Util.getSinaUid(ctx);
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** True on Honeycomb and later, where hardware layers exist. */
    public static boolean checkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
