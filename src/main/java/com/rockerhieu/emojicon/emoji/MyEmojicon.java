/*
 * Builds an emoji from a file path, taking its name and category from the path; equality compares
 * paths only.
 */
package com.rockerhieu.emojicon.emoji;

public class MyEmojicon extends Emojicon {
	public String path;
	public String name;
	public String category;
	
	public static MyEmojicon fromPath(String path) {
		MyEmojicon mec = new MyEmojicon();
		int last = path.lastIndexOf("/");
		mec.path = path;
		// For "img/cat/smile.png" the name is "smile", with the last four characters dropped, and
		// the category below is "cat".
		mec.name = "" + path.substring(last + 1, path.length() - 4);
		String sub = path.substring(0, last);
		mec.category = "" + sub.substring(sub.lastIndexOf("/")+1, sub.length());
		return mec;
	}
	@Override
	public boolean equals(Object o) {
		if (o instanceof MyEmojicon) {
			MyEmojicon mo = (MyEmojicon) o;
			return this.path.equals(mo.path);
		}
		return false;
	}
	
}
