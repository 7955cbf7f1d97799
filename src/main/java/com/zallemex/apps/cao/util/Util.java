/*
 * Answers login and identity questions from the "uid" and "nickname" keys in SharePreferenceUtil,
 * and can gate an action behind a login prompt. Several methods are alternate names that forward
 * to isLoggedIn, checkLoginOrShowDialog or isSameUser.
 */
package com.zallemex.apps.cao.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.framework.BaseApplication;

public class Util extends com.zallemex.framework.util.Util {

    /**
     * Returns true when the caller must stop because no one is logged in. In that case the dialog
     * is shown, and only its positive button starts the login screen.
     */
    public static boolean checkLoginOrShowDialog(final FragmentActivity ctx) {
        if (!isLoggedIn(ctx)) {
            MyDialogFragment dialog = MyDialogFragment.newInstance(0, null, "这里需要登录哦", null);
            dialog.show(ctx.getSupportFragmentManager(), "show_login_dialog");
            dialog.setOnClickListener(new MyDialogFragment.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        LoginActivity.startLoginWithJump(ctx, false);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * A non-empty nickname decides on its own and is compared case-sensitively with the stored
     * one. Otherwise uid is compared ignoring case, e.g. "AB12" matches a stored "ab12". If both
     * are empty, the result is true.
     */
    public static boolean isSameUser(Context ctx, String uid, String nickname) {
        if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(nickname)) {
            if (!TextUtils.isEmpty(nickname)) {
                return nickname.equals(SharePreferenceUtil.getNickname(ctx));
            }
            return !TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(SharePreferenceUtil.getUid(ctx));
        }
        // neither uid nor nickname given
        return true;
    }

    public static boolean isCurrentUser(Context ctx, String uid, String nickname) {
        return isSameUser(ctx, uid, nickname);
    }

    /** Same as checkLoginOrShowDialog: true (and the login dialog shown) when not logged in. */
    public static boolean needLogin(FragmentActivity ctx) {
        return checkLoginOrShowDialog(ctx);
    }

    /** True when not logged in. */
    public static boolean checkLogin() {
        return !isLogin();
    }

    /**
     * Uses the application-wide context, so it can be called without a Context at hand.
     */
    public static boolean isLogin() {
        return isLoggedIn(BaseApplication.instance);
    }

    public static boolean isLogin(Context ctx) {
        return isLoggedIn(ctx);
    }

    /**
     * Logged in means a non-empty "uid" is stored.
     */
    public static boolean isLoggedIn(Context ctx) {
        return !TextUtils.isEmpty(SharePreferenceUtil.getUid(ctx));
    }
}
