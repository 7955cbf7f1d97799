/*
 * Maps user and app settings to fixed keys in the shared preferences handled by the parent class.
 * Most setters write one key through putString, putInt, putLong or putBoolean, and each getter
 * reads it back with a fallback for a missing key. Several methods are aliases that forward to
 * another pair, and setUserId writes two keys, so values stay in step only when callers go through
 * these methods. Keys must not change, or values saved earlier are no longer found.
 */
package com.zallemex.apps.cao.util;

import android.content.Context;

import com.zallemex.apps.cao.constants.Params;

public class SharePreferenceUtil extends com.zallemex.framework.util.SharePreferenceUtil implements Params {
    public static void setClientId(Context ctx, String clientid) {
        putString(ctx, "clientid", clientid);
    }

    /**
     * The null passed is the fallback when no client id has been saved.
     */
    public static String getClientId(Context ctx) {
        return getString(ctx, "clientid", null);
    }

    /**
     * The token and the access token are separate keys; setting one leaves the other as it was.
     */
    public static void setToken(Context ctx, String token) {
        putString(ctx, "token", token);
    }

    /**
     * Uses the parent's readString rather than getString with an explicit fallback, so what a
     * missing key yields is decided there.
     */
    public static String getToken(Context ctx) {
        return readString(ctx, "token");
    }

    public static void setAccessToken(Context ctx, String token) {
        putString(ctx, "access_token", token);
    }

    public static String getAccessToken(Context ctx) {
        return readString(ctx, "access_token");
    }

    /**
     * Writes "userid" first and then "uid". setUid on its own does not touch "userid", so only
     * this path keeps both keys equal.
     */
    public static void setUserId(Context ctx, String userid) {
        putString(ctx, "userid", userid);
        setUid(ctx, userid); // the login check and the request params read "uid"
    }

    public static String getUserId(Context ctx) {
        return readString(ctx, "userid");
    }

    public static void setUserIdMd5(Context ctx, String md5) {
        putString(ctx, "userid_md5", md5);
    }

    public static void setSex(Context ctx, String sex) {
        putString(ctx, "sex", sex);
    }

    public static String getSex(Context ctx) {
        return readString(ctx, "sex");
    }

    /**
     * Stored as a long; getRegDate falls back to 0 when nothing was saved.
     */
    public static void setRegDate(Context ctx, long regdate) {
        putLong(ctx, "regdate", regdate);
    }

    public static long getRegDate(Context ctx) {
        return getLong(ctx, "regdate", 0L);
    }

    public static void setAddress(Context ctx, String address) {
        putString(ctx, "address", address);
    }

    public static String getAddress(Context ctx) {
        return readString(ctx, "address");
    }


    public static void setPush(Context ctx, boolean ispush) {
        putBoolean(ctx, "ispush", ispush);
    }

    /**
     * Alias of setPush; both write "ispush".
     */
    public static void setPushEnabled(Context ctx, boolean ispush) {
        setPush(ctx, ispush);
    }

    /**
     * Defaults to true, so push counts as enabled until false has been saved.
     */
    public static boolean isPushEnabled(Context ctx) {
        return getBoolean(ctx, "ispush", true);
    }


    public static void setSplashImage(Context ctx, String img) {
        putString(ctx, "splash_image", img);
    }

    public static String getSplashImage(Context ctx) {
        return readString(ctx, "splash_image");
    }

    public static void setEmojiUpdate(Context ctx, String json) {
        putString(ctx, "emoji_update", json);
    }

    public static String getEmojiUpdate(Context ctx) {
        return readString(ctx, "emoji_update");
    }

    public static void setPasterUpdate(Context ctx, String json) {
        putString(ctx, "paster_update", json);
    }

    public static String getPasterUpdate(Context ctx) {
        return readString(ctx, "paster_update");
    }

    public static void setEmojiLocal(Context ctx, String text) {
        putString(ctx, "emoji_local", text);
    }

    public static String getEmojiLocal(Context ctx) {
        return readString(ctx, "emoji_local");
    }

    public static void setPasterLocal(Context ctx, String text) {
        putString(ctx, "paster_local", text);
    }

    public static String getPasterLocal(Context ctx) {
        return readString(ctx, "paster_local");
    }

    /**
     * The key includes "2.0"; changing it makes every existing install read the default again and
     * look like a first start.
     */
    public static void setFirstStart(Context ctx, boolean isfirst) {
        putBoolean(ctx, "first_start2.0", isfirst);
    }

    /**
     * Returns true until setFirstStart(ctx, false) has been saved.
     */
    public static boolean isFirstStart(Context ctx) {
        return getBoolean(ctx, "first_start2.0", true);
    }

    /**
     * Writes "uid" only. Util's login check reads this key, so saving a non-empty uid is what
     * marks the user as logged in.
     */
    public static void setUid(Context ctx, String uid) {
        putString(ctx, "uid", uid);
    }

    /**
     * Returns null for a missing key, which Util treats as logged out.
     */
    public static String getUid(Context ctx) {
        return getString(ctx, "uid", null);
    }

    public static void setAvatar(Context ctx, String avatar) {
        putString(ctx, "avatar", avatar);
    }

    public static String getAvatar(Context ctx) {
        return getString(ctx, "avatar", null);
    }

    public static void setOriginalAvatar(Context ctx, String path) {
        putString(ctx, "originalavatar", path);
    }

    public static String getOriginalAvatar(Context ctx) {
        return getString(ctx, "originalavatar", null);
    }

    public static void setSign(Context ctx, String sign) {
        putString(ctx, "sign", sign);
    }

    public static String getSign(Context ctx) {
        return readString(ctx, "sign");
    }

    public static void setVip(Context ctx, boolean isVip) {
        putBoolean(ctx, "isvip", isVip);
    }

    /**
     * Returns false unless true was saved, so an unknown account reads as non-VIP.
     */
    public static boolean isVip(Context ctx) {
        return getBoolean(ctx, "isvip", false);
    }

    public static void setBirthday(Context ctx, String birthday) {
        putString(ctx, "birthday", birthday);
    }

    public static String getBirthday(Context ctx) {
        return readString(ctx, "birthday");
    }

    public static void setFrom(Context ctx, String from) {
        putString(ctx, "from", from);
    }

    public static String getFrom(Context ctx) {
        return readString(ctx, "from");
    }

    /** The login source is the "from" value under another name. */
    public static void setSource(Context ctx, String from) {
        setFrom(ctx, from);
    }

    /**
     * Reads the same "from" key, so getSource and getFrom always agree.
     */
    public static String getSource(Context ctx) {
        return getFrom(ctx);
    }

    public static void setNickname(Context ctx, String nickname) {
        putString(ctx, "nickname", nickname);
    }

    public static String getNickname(Context ctx) {
        return getString(ctx, "nickname", null);
    }

    public static void setArticleTextSize(Context ctx, String size) {
        putString(ctx, "article_text_size", size);
    }

    /**
     * Reads the same "nickname" key as getNickname and returns the same value.
     */
    public static String getNicknameCopy(Context ctx) {
        return getString(ctx, "nickname", null);
    }

    public static void setCaoNum(Context ctx, int caonum) {
        putInt(ctx, "caonum", caonum);
    }

    /**
     * Returns 0 when nothing was saved, as the fans, follow and topic counts do.
     */
    public static int getCaoNum(Context ctx) {
        return getInt(ctx, "caonum", 0);
    }

    public static void setFansNum(Context ctx, int fansnum) {
        putInt(ctx, "fansnum", fansnum);
    }

    /**
     * Alias of setFansNum; both write "fansnum".
     */
    public static void setFansCount(Context ctx, int fansnum) {
        setFansNum(ctx, fansnum);
    }

    /** The fans count last seen by the owner; written only, nothing reads it yet. */
    public static void setLastFansNum(Context ctx, int fansnum) {
        putInt(ctx, "lastfansnum", fansnum);
    }

    /**
     * Reads the value written by both setFansNum and setFansCount.
     */
    public static int getFansNum(Context ctx) {
        return getInt(ctx, "fansnum", 0);
    }

    public static void setFollowNum(Context ctx, int follownum) {
        putInt(ctx, "follownum", follownum);
    }

    public static int getFollowNum(Context ctx) {
        return getInt(ctx, "follownum", 0);
    }

    public static void setTopicNum(Context ctx, int topicnum) {
        putInt(ctx, "topicnum", topicnum);
    }

    public static int getTopicNum(Context ctx) {
        return getInt(ctx, "topicnum", 0);
    }

    /**
     * The key is free-form and lives in the same store as every fixed key here, so passing a key
     * such as "isvip" would overwrite that setting.
     */
    public static void setFlag(Context ctx, String key, boolean flag) {
        putBoolean(ctx, key, flag);
    }

    public static boolean getFlag(Context ctx, String key, boolean defaultValue) {
        return getBoolean(ctx, key, defaultValue);
    }

    public static void setFollowStatus(Context ctx, int status) {
        putInt(ctx, "followstatus", status);
    }

    /**
     * Status codes are plain ints; 0 is returned when none was saved.
     */
    public static int getFollowStatus(Context ctx) {
        return getInt(ctx, "followstatus", 0);
    }

    public static void setLoginNum(Context ctx, int loginnum) {
        putInt(ctx, "loginnum", loginnum);
    }

    public static int getLoginNum(Context ctx) {
        return getInt(ctx, "loginnum", 0);
    }

    public static void setFirstLogin(Context ctx, boolean isFirstLogin) {
        putBoolean(ctx, "firstlogin", isFirstLogin);
    }

    /**
     * Defaults to true, like isFirstStart, so a fresh install counts as a first login.
     */
    public static boolean isFirstLogin(Context ctx) {
        return getBoolean(ctx, "firstlogin", true);
    }

    public static void setInvited(Context ctx, boolean isInvite) {
        putBoolean(ctx, "isinvite", isInvite);
    }

    /**
     * isinvite, islock and hascontacts all read false until they are set.
     */
    public static boolean isInvited(Context ctx) {
        return getBoolean(ctx, "isinvite", false);
    }

    public static void setLocked(Context ctx, boolean isLock) {
        putBoolean(ctx, "islock", isLock);
    }

    public static boolean isLocked(Context ctx) {
        return getBoolean(ctx, "islock", false);
    }

    /**
     * Overwrites any stored domain; after that, getDomain ignores the caller's fallback.
     */
    public static void setDomain(Context ctx, String domain) {
        putString(ctx, "domain", domain);
    }

    /**
     * The caller chooses the fallback, since there is no fixed default domain here.
     */
    public static String getDomain(Context ctx, String defaultValue) {
        return getString(ctx, "domain", defaultValue);
    }

    public static void setUploadedContacts(Context ctx, boolean isUp) {
        putBoolean(ctx, "isupcontacts", isUp);
    }

    /**
     * Unlike the other flags, the caller supplies the default here.
     */
    public static boolean isUploadedContacts(Context ctx, boolean defaultValue) {
        return getBoolean(ctx, "isupcontacts", defaultValue);
    }

    /**
     * Alias of setUploadedContacts; both write "isupcontacts".
     */
    public static void setUploadContacts(Context ctx, boolean isUp) {
        setUploadedContacts(ctx, isUp);
    }

    public static void setMobile(Context ctx, String mobile) {
        putString(ctx, "mobile", mobile);
    }

    public static String getMobile(Context ctx) {
        return readString(ctx, "mobile");
    }

    public static void setHasContacts(Context ctx, boolean hasContacts) {
        putBoolean(ctx, "hascontacts", hasContacts);
    }

    public static boolean hasContacts(Context ctx) {
        return getBoolean(ctx, "hascontacts", false);
    }

    public static void setAdmin(Context ctx, boolean isAdmin) {
        putBoolean(ctx, "isadmin", isAdmin);
    }

    /**
     * Returns false unless true was saved.
     */
    public static boolean isAdmin(Context ctx) {
        return getBoolean(ctx, "isadmin", false);
    }
}
