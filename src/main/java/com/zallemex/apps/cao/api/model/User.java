/*
 * Carries a user between screens as a Parcelable and mirrors the logged-in user into
 * SharePreferenceUtil. getUserInfo rebuilds a User from the stored values and saveUserInfo writes
 * them back, both covering the same subset of fields. followstatus, contactname, recoreason and
 * firstlogin are never stored, so a User read back from preferences always has them at their
 * defaults. The Parcel constructor and writeToParcel must list the fields in the same order.
 */
package com.zallemex.apps.cao.api.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

/**
 * A user as the server sends it; Gson fills the fields by their JSON key names.
 */
public class User extends Base implements Parcelable {
    public String userid;
    public String nickname;
    /**
     * Starts as an empty Picture so getUserInfo can set avatar.src without a null check. A
     * parcelled User whose avatar was written as null comes back with avatar null.
     */
    public Picture avatar = new Picture();
    public String sign;
    /** "男" or "女". */
    public String sex;
    /** 0 not followed, 1 following, 2 mutual, -1 oneself. */
    public int followstatus;
    public boolean isvip;
    /**
     * Starts as an empty string rather than null.
     */
    public String from = "";
    public int fansnum;
    public int follownum;
    public int topicnum;
    public int caonum;
    public boolean ispush;
    public boolean isupcontacts;
    public String mobile;
    public String contactname;
    public String recoreason;
    public boolean firstlogin;

    public User() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field to one side only shifts
     * every later value into the wrong field.
     */
    User(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        avatar = in.readParcelable(Picture.class.getClassLoader());
        sign = in.readString();
        sex = in.readString();
        followstatus = in.readInt();
        isvip = in.readInt() != 0;
        from = in.readString();
        fansnum = in.readInt();
        follownum = in.readInt();
        topicnum = in.readInt();
        caonum = in.readInt();
        ispush = in.readInt() != 0;
        isupcontacts = in.readInt() != 0;
        mobile = in.readString();
        contactname = in.readString();
        recoreason = in.readString();
        firstlogin = in.readInt() != 0;
    }

    /**
     * The logged-in user as saveUserInfo stored it; its userid is empty when nobody is logged in.
     */
    public static User getUserInfo(Context context) {
        User user = new User();
        user.userid = SharePreferenceUtil.getUid(context);
        user.nickname = SharePreferenceUtil.getNickname(context);
        // Only the avatar's src is stored, so smallsrc, url and thumbUrl of the returned avatar
        // stay null.
        user.avatar.src = SharePreferenceUtil.getAvatar(context);
        user.sign = SharePreferenceUtil.getSign(context);
        user.sex = SharePreferenceUtil.getSex(context);
        user.isvip = SharePreferenceUtil.isVip(context);
        user.from = SharePreferenceUtil.getFrom(context);
        user.fansnum = SharePreferenceUtil.getFansNum(context);
        user.follownum = SharePreferenceUtil.getFollowNum(context);
        user.topicnum = SharePreferenceUtil.getTopicNum(context);
        user.caonum = SharePreferenceUtil.getCaoNum(context);
        user.ispush = SharePreferenceUtil.isPushEnabled(context);
        user.isupcontacts = SharePreferenceUtil.isUploadedContacts(context, false);
        user.mobile = SharePreferenceUtil.getMobile(context);
        return user;
    }

    /**
     * Keeps the logged-in user; its userid goes to "uid", which the login check and every request
     * read.
     */
    public static void saveUserInfo(Context context, User user) {
        // A null user is ignored, leaving every stored value as it was.
        if (user == null) return;
        // A null userid keeps the stored uid, so the login check still sees the previous user
        // while the other fields are overwritten, even with nulls.
        if (user.userid != null) SharePreferenceUtil.setUid(context, user.userid);
        SharePreferenceUtil.setNickname(context, user.nickname);
        // avatar can be null after a parcel round trip, so it is checked before reading src; only
        // src is stored.
        SharePreferenceUtil.setAvatar(context, user.avatar == null ? null : user.avatar.src);
        SharePreferenceUtil.setSign(context, user.sign);
        SharePreferenceUtil.setSex(context, user.sex);
        SharePreferenceUtil.setVip(context, user.isvip);
        SharePreferenceUtil.setFrom(context, user.from);
        SharePreferenceUtil.setFansNum(context, user.fansnum);
        SharePreferenceUtil.setFollowNum(context, user.follownum);
        SharePreferenceUtil.setTopicNum(context, user.topicnum);
        SharePreferenceUtil.setCaoNum(context, user.caonum);
        SharePreferenceUtil.setPushEnabled(context, user.ispush);
        SharePreferenceUtil.setUploadedContacts(context, user.isupcontacts);
        SharePreferenceUtil.setMobile(context, user.mobile);
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userid);
        out.writeString(nickname);
        out.writeParcelable(avatar, 0);
        out.writeString(sign);
        out.writeString(sex);
        out.writeInt(followstatus);
        // Booleans go into the parcel as 1 or 0 and come back as true for any non-zero int.
        out.writeInt(isvip ? 1 : 0);
        out.writeString(from);
        out.writeInt(fansnum);
        out.writeInt(follownum);
        out.writeInt(topicnum);
        out.writeInt(caonum);
        out.writeInt(ispush ? 1 : 0);
        out.writeInt(isupcontacts ? 1 : 0);
        out.writeString(mobile);
        out.writeString(contactname);
        out.writeString(recoreason);
        out.writeInt(firstlogin ? 1 : 0);
    }
}
