/*
 * Keeps at most one progress dialog in a static field, shown as indeterminate and not cancellable
 * by the user.
 */
package com.zallemex.framework.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time.
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context ctx, String message) {
        // Any earlier dialog is dismissed first so it is not left on screen without a reference.
        dismissProgressDialog(ctx);
        dialog = ProgressDialog.show(ctx, null, message, true, false);
    }

    public static void dismissProgressDialog(Context ctx) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
