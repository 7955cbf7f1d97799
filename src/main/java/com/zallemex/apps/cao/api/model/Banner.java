/*
 * Holds one banner's id, target type, target value and image, and passes it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel read and write the same
 * four fields in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.zallemex.apps.cao.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.cao.api.Base;

public class Banner extends Base implements Parcelable {

	public int id;
	public String targettype;
	public String targetvalue;
	public Picture imageurl;

	public Banner() {
		super();
	}

	/**
	 * The read order must match writeToParcel exactly; swapping the two string reads would
	 * silently put targetvalue into targettype.
	 */
	Banner(Parcel in) {
		id = in.readInt();
		targettype = in.readString();
		targetvalue = in.readString();
		imageurl = in.readParcelable(Picture.class.getClassLoader());
	}
	 @Override
	  public boolean equals(Object o) {
	    if (this == o) return true;
	    if (!(o instanceof Banner)) return false;

	    Banner tag = (Banner) o;

	    // Equal when id matches and each of the three object fields is equal or both null;
	    // imageurl is compared with Picture's own equals.
	    return id == tag.id && !(targetvalue != null ? !targetvalue.equals(tag.targetvalue) : tag.targetvalue != null)&& !(targettype != null ? !targettype.equals(tag.targettype) : tag.targettype != null)&&!(imageurl != null ? !imageurl.equals(tag.imageurl) : tag.imageurl != null);
	  }
	public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
		@Override
		public Banner createFromParcel(Parcel in) {
			return new Banner(in);
		}

		@Override
		public Banner[] newArray(int size) {
			return new Banner[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(targettype);
		out.writeString(targetvalue);
		out.writeParcelable(imageurl, 0);
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTargettype(String targettype) {
		this.targettype = targettype;
	}
	public void setTargetvalue(String targetvalue){this.targetvalue = targetvalue;}
	public void setImageurl(Picture imageurl){this.imageurl =imageurl;}

}
