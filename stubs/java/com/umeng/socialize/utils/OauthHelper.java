// Stand-in for Umeng social SDK com.umeng.socialize.utils.OauthHelper: authorized = a stand-in login completed.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class OauthHelper {
    public static boolean isAuthenticated(Context context, SHARE_MEDIA media) {
        return UMServiceFactory.AUTHORIZED.contains(media);
    }
}
