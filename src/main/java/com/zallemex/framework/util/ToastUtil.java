/*
 * Shows a short toast through the application context, so the toast does not hold ctx itself.
 */
package com.zallemex.framework.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context ctx, String msg) {
        Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context ctx, String msg) {
        show(ctx, msg);
    }
}
