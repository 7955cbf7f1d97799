/*
 * Carries an expression pack between screens as a Parcelable. writeToParcel flattens the fields in
 * a fixed order, and the package-private Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.zallemex.apps.cao.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.cao.api.Base;

/**
 * An expression (or sticker) pack; url is the zip to download. Gson fills the fields by their JSON
 * key names.
 */
public class Expression extends Base implements Parcelable {
    public String id;
    public String packname;
    /** "emoji" or "text". */
    public String type;
    /**
     * Compared with the locally stored version in ExpressionAdapter to decide whether to offer an
     * update.
     */
    public int version;
    /**
     * Shown with a "K" suffix by ExpressionAdapter, so 120 reads "120K".
     */
    public int size;
    public String description;
    public String icon;
    public String url;
    public String ctime;

    public Expression() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel; adding a field to one
     * side only shifts every later value into the wrong field.
     */
    Expression(Parcel in) {
        id = in.readString();
        packname = in.readString();
        type = in.readString();
        version = in.readInt();
        size = in.readInt();
        description = in.readString();
        icon = in.readString();
        url = in.readString();
        ctime = in.readString();
    }

    public static final Parcelable.Creator<Expression> CREATOR = new Parcelable.Creator<Expression>() {
        @Override
        public Expression createFromParcel(Parcel in) {
            return new Expression(in);
        }

        @Override
        public Expression[] newArray(int size) {
            return new Expression[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(packname);
        out.writeString(type);
        out.writeInt(version);
        out.writeInt(size);
        out.writeString(description);
        out.writeString(icon);
        out.writeString(url);
        out.writeString(ctime);
    }
}
