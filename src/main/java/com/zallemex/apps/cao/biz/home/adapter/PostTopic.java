/*
 * Carries a pending post between components as a Parcelable, for example when it is sent with
 * ACTION_ADD_TOPIC. writeToParcel and the Parcel constructor flatten and restore the fields in one
 * fixed order, status first.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic being posted: made by PostFragment, sent with ACTION_ADD_TOPIC and shown as the post
 * row of TopicAdapter, which uploads localPath (unless picPath is already uploaded) and creates
 * the topic.
 */
public class PostTopic implements Parcelable {
    /** -1 waiting to be sent, 0 sending, 1 done, 2 failed. */
    public int status = -1;
    public String localPath;
    /** The uploaded picture's server path. */
    public String picPath;
    public String content;
    public String txt;
    /** The tag the post was started from (a tag page's quick post). */
    public String tag;
    public String targetId;

    public PostTopic() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; both sides must change together or later
     * fields get the wrong values.
     */
    PostTopic(Parcel in) {
        status = in.readInt();
        localPath = in.readString();
        picPath = in.readString();
        content = in.readString();
        txt = in.readString();
        tag = in.readString();
        targetId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(localPath);
        dest.writeString(picPath);
        dest.writeString(content);
        dest.writeString(txt);
        dest.writeString(tag);
        dest.writeString(targetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild a PostTopic from a parcel or an intent
     * extra.
     */
    public static final Creator<PostTopic> CREATOR = new Creator<PostTopic>() {
        @Override
        public PostTopic createFromParcel(Parcel in) {
            return new PostTopic(in);
        }

        @Override
        public PostTopic[] newArray(int size) {
            return new PostTopic[size];
        }
    };
}
