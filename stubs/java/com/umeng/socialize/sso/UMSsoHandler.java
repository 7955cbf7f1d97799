// Stand-in for Umeng social SDK com.umeng.socialize.sso.UMSsoHandler: a platform's SSO handler, keyed by request code.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** Stand-in logins answer at once, so no result from another activity is pending. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
