/*
 * Carries one conversation row's data, both as a Parcelable for intents and as Serializable.
 * writeToParcel and the Parcel constructor form a pair: the fields go out and come back in the
 * same fixed order. Adding a field means adding it at the same spot in both.
 */
package com.zallemex.apps.cao.biz.privatemsg.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.cao.api.model.Picture;

import java.io.Serializable;

/**
 * One conversation row, and the chat peer handed to PrivateMsgActivity under "user".
 */
public class PrivateNoticeBean implements Parcelable, Serializable {
    /** The peer's user id, which is also the chat user name. */
    public String userid;
    public String nickname;
    /**
     * Starts non-null, so a bean built with the no-arg constructor has a Picture to fill. The
     * Parcel constructor replaces it with whatever was written, which may be null.
     */
    public Picture avatar = new Picture();
    /** Text of the last message, its time, and how many of the peer's messages are unread. */
    public String content;
    public long msgTime;
    public int unreadCount;

    public PrivateNoticeBean() {
    }

    PrivateNoticeBean(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        // Picture's class loader is needed to rebuild the nested Parcelable.
        avatar = in.readParcelable(Picture.class.getClassLoader());
        content = in.readString();
        msgTime = in.readLong();
        unreadCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeParcelable(avatar, flags);
        dest.writeString(content);
        dest.writeLong(msgTime);
        dest.writeInt(unreadCount);
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<PrivateNoticeBean> CREATOR = new Creator<PrivateNoticeBean>() {
        @Override
        public PrivateNoticeBean createFromParcel(Parcel in) {
            return new PrivateNoticeBean(in);
        }

        @Override
        public PrivateNoticeBean[] newArray(int size) {
            return new PrivateNoticeBean[size];
        }
    };
}
