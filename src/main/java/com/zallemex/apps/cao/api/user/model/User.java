/*
 * Holds a user profile, builds it from server JSON and copies it to and from shared preferences.
 * parse maps JSON keys, several of them renamed, onto fields. save writes a chosen set of fields;
 * load reads a smaller set back into a fresh User whose other fields keep their declared defaults.
 * Equality depends on userId alone.
 */
package com.zallemex.apps.cao.api.user.model;

import android.content.Context;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.api.model.Picture;
import com.zallemex.apps.cao.api.topic.model.Topic;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.util.Md5Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户实体类
 */
public class User extends Base {

    /**
     * Not set by parse, save or load, so it stays 1 unless assigned directly.
     */
    public int level = 1;
    //用户id
    public String userId = "";
    //头像
    public Picture avatar = new Picture();
    //昵称
    public String nickname = "";
    //签名
    public String sign = "";
    //是否是vip用户
    public boolean vip = false;

    public String sex = "";

    public String birthday = "";

    public String email = "";

    public String source = "";

    /**
     * Defaults to null, unlike the other strings, and none of the methods here sets it.
     */
    public String extraInfo;
    //是否被锁定
    public boolean locked = false;

    public String lastDate = "";
    //是否开启推送
    public boolean pushEnabled = true;
    //注册时间
    public long regDate = 0;
    //业务token
    public String token = "";
    //cao数量
    public int caoNum = 0;
    //粉丝数量
    public int fansNum = 0;
    //关注数量
    public int followNum = 0;
    //话题数量
    public int topicNum = 0;
    //关注状态
    public int followStatus = -1;

    public int loginNum = 0;

    public boolean invited;

    public boolean firstLogin = true;

    //通讯录联系人名字
    public String contactName = "";

    /**
     * 是否上传过通讯录
     */
    public boolean uploadedContacts = false;
    //手机号
    public String mobile = "";
    //推荐理由
    public String recommendReason = "";

    public ArrayList<Topic> topics = new ArrayList<>();


    public static User create() {
        return new User();
    }

    /**
     * A null object returns a User with its declared defaults; otherwise missing keys take
     * org.json's fallbacks (empty string, 0, false), which can differ from those defaults.
     */
    public static User parse(JSONObject object) {
        User user = new User();
        if (object != null) {
            user.userId = object.optString("userid");
            user.nickname = object.optString("nickname");
            user.avatar = Picture.parse(object.optJSONObject("avatar"));
            user.vip = object.optBoolean("isvip", false);
            user.sex = object.optString("sex");
            user.email = object.optString("email");
            user.source = object.optString("from");
            user.birthday = object.optString("birthday");
            user.locked = object.optBoolean("islock");
            user.lastDate = object.optString("lastdate");
            // "ispush" is read as a number and any nonzero value enables push; when the key is
            // missing it falls back to 0, so pushEnabled becomes false even though the field
            // starts true.
            user.pushEnabled = object.optInt("ispush", 0) != 0;
            user.regDate = object.optLong("regdate");
            user.token = object.optString("token");
            user.caoNum = object.optInt("caonum");
            user.fansNum = object.optInt("fansnum");
            user.followNum = object.optInt("follownum");
            user.topicNum = object.optInt("topicnum");
            // A missing "followstatus" gives 0, not the field default -1.
            user.followStatus = object.optInt("followstatus");
            // Defaults to true when "isinvite" is absent, unlike the other booleans.
            user.invited = object.optBoolean("isinvite", true);
            user.loginNum = object.optInt("loginnum");
            user.sign = object.optString("sign");
            // A missing "firstlogin" gives false, overriding the field default true.
            user.firstLogin = object.optBoolean("firstlogin");
            user.contactName = object.optString("contactname");
            // Read as an integer like ispush; any nonzero value means contacts were uploaded.
            user.uploadedContacts = object.optInt("isupcontacts") != 0;
            user.mobile = object.optString("mobile");
            user.recommendReason = object.optString("recoreason");
            // Topics come from the singular "topic" key.
            user.topics = Topic.listFromJson(object.optJSONArray("topic"));
        }
        return user;
    }

    /**
     * Both user and user.avatar must be non-null, since userId and avatar.url are dereferenced.
     * The result of Md5Util.md5 on userId is stored alongside the raw id. email, lastDate,
     * contactName, recommendReason and topics are not stored.
     */
    public static void save(Context context, User user) {
        SharePreferenceUtil.setUserIdMd5(context, Md5Util.md5(user.userId));
        SharePreferenceUtil.setUserId(context, user.userId);
        SharePreferenceUtil.setToken(context, user.token);
        SharePreferenceUtil.setNickname(context, user.nickname);
        SharePreferenceUtil.setAvatar(context, user.avatar.url);
        SharePreferenceUtil.setVip(context, user.vip);
        SharePreferenceUtil.setRegDate(context, user.regDate);
        SharePreferenceUtil.setPushEnabled(context, user.pushEnabled);
        SharePreferenceUtil.setSource(context, user.source);
        SharePreferenceUtil.setSex(context, user.sex);
        SharePreferenceUtil.setBirthday(context, user.birthday);
        SharePreferenceUtil.setCaoNum(context, user.caoNum);
        SharePreferenceUtil.setFansNum(context, user.fansNum);
        SharePreferenceUtil.setFollowNum(context, user.followNum);
        SharePreferenceUtil.setLoginNum(context, user.loginNum);
        SharePreferenceUtil.setFollowStatus(context, user.followStatus);
        SharePreferenceUtil.setInvited(context, user.invited);
        SharePreferenceUtil.setLocked(context, user.locked);
        SharePreferenceUtil.setSign(context, user.sign);
        SharePreferenceUtil.setFirstLogin(context, user.firstLogin);
        SharePreferenceUtil.setTopicNum(context, user.topicNum);
        SharePreferenceUtil.setUploadedContacts(context, user.uploadedContacts);
        SharePreferenceUtil.setMobile(context, user.mobile);
    }

    /**
     * Only the avatar url is restored into the default Picture. save writes sign and followStatus
     * but this method does not read them back, so a loaded User has an empty sign and followStatus
     * -1.
     */
    public static User load(Context context) {
        User user = new User();
        user.avatar.url = SharePreferenceUtil.getAvatar(context);
        user.vip = SharePreferenceUtil.isVip(context);
        user.nickname = SharePreferenceUtil.getNickname(context);
        user.regDate = SharePreferenceUtil.getRegDate(context);
        user.userId = SharePreferenceUtil.getUserId(context);
        user.pushEnabled = SharePreferenceUtil.isPushEnabled(context);
        user.token = SharePreferenceUtil.getToken(context);
        user.source = SharePreferenceUtil.getSource(context);
        user.sex = SharePreferenceUtil.getSex(context);
        user.birthday = SharePreferenceUtil.getBirthday(context);
        user.caoNum = SharePreferenceUtil.getCaoNum(context);
        user.fansNum = SharePreferenceUtil.getFansNum(context);
        user.followNum = SharePreferenceUtil.getFollowNum(context);
        user.loginNum = SharePreferenceUtil.getLoginNum(context);
        user.invited = SharePreferenceUtil.isInvited(context);
        user.locked = SharePreferenceUtil.isLocked(context);
        user.firstLogin = SharePreferenceUtil.isFirstLogin(context);
        user.topicNum = SharePreferenceUtil.getTopicNum(context);
        user.uploadedContacts = SharePreferenceUtil.isUploadedContacts(context, false);
        user.mobile = SharePreferenceUtil.getMobile(context);
        return user;
    }

    /**
     * A null array gives an empty list; a non-object element adds a default User, keeping
     * positions aligned with the array.
     */
    public static ArrayList<User> parseList(JSONArray array) {
        ArrayList<User> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(parse(array.optJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses. Only userId is compared, so two users with the same
        // id but different nicknames are equal, and two users with null ids are equal too.
        if (!(o instanceof User)) return false;

        User user = (User) o;

        return userId == null ? user.userId == null : userId.equals(user.userId);

    }
}
