// Stand-in for Umeng social SDK com.umeng.socialize.controller.UMSocialService (an interface upstream): answers
// from the accounts set through UMServiceFactory.setAccount, records shares in UMServiceFactory.SHARED and
// follows in UMServiceFactory.FOLLOWED.
// Listeners are called synchronously on the calling thread. Status codes as upstream: 200 ok, -101 not authorized.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    static final int OK = 200, NO_OAUTH = -101;
    private final SocializeEntity entity;
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public boolean setShareMedia(UMediaObject media) {
        shareMedia = media;
        return true;
    }

    /** Shares the content last set; upstream opens an editor first, here it goes straight through. */
    public void postShare(Context context, SHARE_MEDIA media, SnsPostListener listener) {
        directShare(context, media, listener);
    }

    public void directShare(Context context, SHARE_MEDIA media, SnsPostListener listener) {
        if (listener != null) listener.onStart();
        UMServiceFactory.SHARED.add(new UMServiceFactory.Shared(media, shareMedia));
        if (listener != null) listener.onComplete(media, OK, entity);
    }

    /** Authorizes with the account set for the platform; with none set the user "backs out" (onCancel). */
    public void doOauthVerify(Context context, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        Map<String, Object> info = UMServiceFactory.ACCOUNTS.get(media);
        if (info == null) {
            listener.onCancel(media);
            return;
        }
        UMServiceFactory.AUTHORIZED.add(media);
        Bundle value = new Bundle();
        for (Map.Entry<String, Object> e : info.entrySet()) {
            // Nulls and collections, such as a friends list, are left out, and every other value
            // is put in as its toString(), so the Bundle only ever holds strings.
            if (e.getValue() != null && !(e.getValue() instanceof Collection)) value.putString(e.getKey(), e.getValue().toString());
        }
        listener.onComplete(value, media);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA media, UMDataListener listener) {
        listener.onStart();
        Map<String, Object> info = authorizedAccount(media);
        // The map passed on is a copy, so a listener that changes it leaves the account set
        // through setAccount as it was.
        listener.onComplete(info != null ? OK : NO_OAUTH, info != null ? new HashMap<String, Object>(info) : null);
    }

    /** Drops every platform authorization. */
    public void loginout(Context context, SocializeClientListener listener) {
        if (listener != null) listener.onStart();
        UMServiceFactory.AUTHORIZED.clear();
        if (listener != null) listener.onComplete(OK, entity);
    }

    public void login(Context context, SHARE_MEDIA media, SocializeClientListener listener) {
        if (listener != null) listener.onStart();
        if (listener != null) listener.onComplete(authorizedAccount(media) != null ? OK : NO_OAUTH, entity);
    }

    public void follow(Context context, SHARE_MEDIA media, MulStatusListener listener, String... uids) {
        listener.onStart();
        int code = authorizedAccount(media) != null ? OK : NO_OAUTH;
        MultiStatus status = new MultiStatus(code);
        for (String uid : uids) status.infoCode.put(uid, code);
        // Uids are recorded only on a successful follow, in the order given and repeated if passed
        // twice; nothing reaches the platform.
        if (code == OK) Collections.addAll(UMServiceFactory.FOLLOWED, uids);
        listener.onComplete(status, code, entity);
    }

    @SuppressWarnings("unchecked")
    public void getFriends(Context context, FetchFriendsListener listener, SHARE_MEDIA media) {
        listener.onStart();
        Map<String, Object> info = authorizedAccount(media);
        if (info == null) {
            listener.onComplete(NO_OAUTH, null);
            return;
        }
        Object friends = info.get("friends");
        listener.onComplete(OK, friends != null ? new ArrayList<UMFriend>((List<UMFriend>) friends) : new ArrayList<UMFriend>());
    }

    private static Map<String, Object> authorizedAccount(SHARE_MEDIA media) {
        return UMServiceFactory.AUTHORIZED.contains(media) ? UMServiceFactory.ACCOUNTS.get(media) : null;
    }
}
