// Stand-in for Umeng social SDK com.umeng.socialize.bean.SocializeConfig: the SSO handlers added, by request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    static final SocializeConfig GLOBAL = new SocializeConfig();
    private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();
    private final Map<SHARE_MEDIA, String> follows = new HashMap<SHARE_MEDIA, String>();
    private boolean toast = true;

    public static SocializeConfig getSocializeConfig() {
        return GLOBAL;
    }

    public void closeToast() {
        toast = false;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    /** The account to follow on the platform after authorizing. */
    public void addFollow(SHARE_MEDIA media, String uid) {
        // Only stored: doOauthVerify here never reads it, so authorizing follows no account.
        follows.put(media, uid);
    }
}
