// Stand-in for Umeng social SDK com.umeng.socialize.controller.UMServiceFactory; contacts nothing. Test hooks:
// setAccount(media, info) gives the account a login on that platform answers with (keys as the platform's
// user info, e.g. "uid", "screen_name"; "friends" may hold a List<UMFriend>); SHARED lists every share made,
// FOLLOWED every account uid a follow went through for; reset() clears accounts, authorizations, shares and follows.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMServiceFactory {
    static final Map<SHARE_MEDIA, Map<String, Object>> ACCOUNTS = new HashMap<SHARE_MEDIA, Map<String, Object>>();
    /** Platforms authorized by a completed doOauthVerify and not logged out since. */
    public static final Set<SHARE_MEDIA> AUTHORIZED = new HashSet<SHARE_MEDIA>();
    public static final List<Shared> SHARED = new ArrayList<Shared>();
    public static final List<String> FOLLOWED = new ArrayList<String>();
    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    /** One share as it reached the platform: the content last set on the service when the share was posted. */
    public static class Shared {
        public final SHARE_MEDIA media;
        public final UMediaObject content;

        Shared(SHARE_MEDIA media, UMediaObject content) {
            this.media = media;
            this.content = content;
        }
    }

    /** Sets (or, with null, removes) the account a login on the platform answers with. */
    public static void setAccount(SHARE_MEDIA media, Map<String, Object> info) {
        if (info == null) ACCOUNTS.remove(media);
        else ACCOUNTS.put(media, info);
    }

    public static void reset() {
        // Services from getUMSocialService, with the share content last set on each, and the SSO
        // handlers kept in SocializeConfig are not cleared.
        ACCOUNTS.clear();
        AUTHORIZED.clear();
        SHARED.clear();
        FOLLOWED.clear();
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
