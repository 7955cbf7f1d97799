/*
 * Carries a topic with its author, picture and barrages between screens as a Parcelable.
 * writeToParcel nests User, Picture and Barrage through their own parcel code, and the Parcel
 * constructor reads everything back in the same order. Equality and hashing go by id alone.
 */
package com.zallemex.apps.cao.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.cao.api.Base;

import java.util.ArrayList;

/**
 * A topic (a picture or a text post with its barrages); Gson fills the fields by their JSON key
 * names. isTucao and isusenativeimg are set by the client only.
 */
public class Topic extends Base implements Parcelable {
    public int id;
    public User user;
    public Picture pic;
    /** Non-empty for a text post. */
    public String txt;
    public String content;
    public String pubtime;
    public int caonum;
    public int diggnum;
    public int isdigg;
    /**
     * Both lists start empty so a Topic built in code has lists to add to; the parcel constructor
     * replaces them with the lists it creates.
     */
    public ArrayList<Barrage> cao = new ArrayList<>();
    public ArrayList<Barrage> topcao = new ArrayList<>();
    public Barrage caoone;
    public Barrage bcaoone;
    /** Cursor for the next page of barrage/list. */
    public long caots;
    public boolean isrecommend;
    public String shareurl;
    public boolean isTucao;
    public boolean isusenativeimg;

    public Topic() {
    }

    /**
     * Every read must sit at the same position as its write in writeToParcel; a field added to one
     * side only shifts every later value.
     */
    Topic(Parcel in) {
        id = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
        pic = in.readParcelable(Picture.class.getClassLoader());
        txt = in.readString();
        content = in.readString();
        pubtime = in.readString();
        caonum = in.readInt();
        diggnum = in.readInt();
        isdigg = in.readInt();
        cao = in.createTypedArrayList(Barrage.CREATOR);
        topcao = in.createTypedArrayList(Barrage.CREATOR);
        caoone = in.readParcelable(Barrage.class.getClassLoader());
        bcaoone = in.readParcelable(Barrage.class.getClassLoader());
        caots = in.readLong();
        // Booleans travel as ints: 1 for true, 0 for false, and any non-zero int reads back as
        // true.
        isrecommend = in.readInt() != 0;
        shareurl = in.readString();
        isTucao = in.readInt() != 0;
        isusenativeimg = in.readInt() != 0;
    }

    public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        // writeParcelable records a null object as null, so a Topic without user, picture or
        // single barrages survives the round trip.
        out.writeParcelable(user, 0);
        out.writeParcelable(pic, 0);
        out.writeString(txt);
        out.writeString(content);
        out.writeString(pubtime);
        out.writeInt(caonum);
        out.writeInt(diggnum);
        out.writeInt(isdigg);
        out.writeTypedList(cao);
        out.writeTypedList(topcao);
        out.writeParcelable(caoone, 0);
        out.writeParcelable(bcaoone, 0);
        out.writeLong(caots);
        out.writeInt(isrecommend ? 1 : 0);
        out.writeString(shareurl);
        out.writeInt(isTucao ? 1 : 0);
        out.writeInt(isusenativeimg ? 1 : 0);
    }

    /** Topics with the same id are the same topic. */
    @Override
    public boolean equals(Object o) {
        // Only id is compared, so a refreshed copy of a topic matches the stale one in contains,
        // indexOf or remove. Topics whose id was never set (0) all count as equal.
        return this == o || (o instanceof Topic && id == ((Topic) o).id);
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals: equal ids give equal hashes.
        return id;
    }
}
