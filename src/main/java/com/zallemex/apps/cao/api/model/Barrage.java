/*
 * A barrage entry: who posted what text on which topic, with position, direction, time and like
 * state, carried between components as a Parcelable. Identity rests on id and topicid alone, which
 * equals and hashCode both use.
 */
package com.zallemex.apps.cao.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallemex.apps.cao.api.Base;

/**
 * 弹幕bean
 */
public class Barrage extends Base implements Parcelable {
	public int id = 0;
	public int topicid = 0;
	public User user = null;
	public String content = "";
	public float x;
	public float y;
	/**
	 * Starts at 2 for objects built with the no-arg constructor; the Parcel path overwrites it.
	 */
	public int veer = 2;
	public long ctime = 0;
	public int diggnum = 0;
    public int isdigg = 0;

	public String cacheupdatetime;

	public Barrage() {
		super();
	}

	/**
	 * Field order here mirrors writeToParcel; a new field has to go in at the same position in
	 * both.
	 */
	Barrage(Parcel in) {
		id = in.readInt();
		topicid = in.readInt();
		user = in.readParcelable(User.class.getClassLoader());
		content = in.readString();
		x = in.readFloat();
		y = in.readFloat();
		veer = in.readInt();
		ctime = in.readLong();
		diggnum = in.readInt();
        isdigg = in.readInt();
		cacheupdatetime = in.readString();
	}

	public static final Parcelable.Creator<Barrage> CREATOR = new Parcelable.Creator<Barrage>() {
		@Override
		public Barrage createFromParcel(Parcel in) {
			return new Barrage(in);
		}

		@Override
		public Barrage[] newArray(int size) {
			return new Barrage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(topicid);
		out.writeParcelable(user, 0);
		out.writeString(content);
		out.writeFloat(x);
		out.writeFloat(y);
		out.writeInt(veer);
		out.writeLong(ctime);
		out.writeInt(diggnum);
        out.writeInt(isdigg);
		out.writeString(cacheupdatetime);
	}

	/**
	 * Content, user, position and like state are ignored, so two copies of one barrage with
	 * different like counts compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Barrage))
			return false;
		Barrage rhs = (Barrage) o;
		if (id != rhs.id)
			return false;
		if (topicid != rhs.topicid)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		// For id 5 and topicid 7: 31*0+5 = 5, then 31*5+7 = 162.
		result = prime * result + id;
		result = prime * result + topicid;
		return result;
	}
}
