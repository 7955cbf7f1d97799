// Stand-in for Umeng social SDK com.umeng.socialize.weixin.controller.UMWXHandler (WeChat / WeChat Moments).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    /**
     * Neither flag is read anywhere in this stub, and the app id and secret are ignored.
     */
    private boolean toCircle, compressToast = true;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(10086);
    }

    public UMWXHandler setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
        return this;
    }

    public void showCompressToast(boolean show) {
        compressToast = show;
    }
}
