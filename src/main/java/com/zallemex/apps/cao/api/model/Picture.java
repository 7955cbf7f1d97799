/*
 * Holds a picture's addresses and moves them between screens as a Parcelable, nested inside User
 * and Topic parcels. fromJson fills it from org.json for the parsing models.
 */
package com.zallemex.apps.cao.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.cao.api.Base;

import org.json.JSONObject;

/**
 * A picture as the server sends it: src/smallsrc (read by Gson models), url/thumbUrl (read by the
 * JSON-parsing models).
 */
public class Picture extends Base implements Parcelable {
    public String src;
    public String smallsrc;
    public String url;
    public String thumbUrl;

    public Picture() {
    }

    /**
     * Reads in the same order writeToParcel writes, so the two must change together.
     */
    Picture(Parcel in) {
        src = in.readString();
        smallsrc = in.readString();
        url = in.readString();
        thumbUrl = in.readString();
    }

    /** A null object gives a Picture with null fields. */
    public static Picture fromJson(JSONObject json) {
        Picture p = new Picture();
        if (json != null) {
            // optString gives an empty string for a missing key, so a non-null object never leaves
            // these fields null, unlike the null-object case.
            p.src = json.optString("src");
            p.smallsrc = json.optString("smallsrc");
            p.url = json.optString("url");
            p.thumbUrl = json.optString("thumbUrl");
        }
        return p;
    }

    public static Picture parse(JSONObject json) {
        return fromJson(json);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a Picture from a parcel, as Topic
     * and User do through readParcelable.
     */
    public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(src);
        out.writeString(smallsrc);
        out.writeString(url);
        out.writeString(thumbUrl);
    }
}
