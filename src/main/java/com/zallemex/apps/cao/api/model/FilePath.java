/*
 * Parses file/path pairs from JSON objects or arrays into FilePath values.
 */
package com.zallemex.apps.cao.api.model;

import com.zallemex.framework.model.DataBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件信息
 *
 */
public class FilePath extends DataBase {
	public String file;
	public String path;

	public static FilePath parse(JSONObject json) {
		FilePath f = new FilePath();
		// A null object still yields a FilePath with both fields null; missing keys give empty
		// strings.
		if (json != null) {
			f.file = json.optString("file");
			f.path = json.optString("path");
		}
		return f;
	}

	public static ArrayList<FilePath> parse(JSONArray json) {
		ArrayList<FilePath> list = new ArrayList<FilePath>();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				// A non-object element becomes an empty FilePath rather than being skipped, so the
				// list length equals the array length.
				list.add(parse(json.optJSONObject(i)));
			}
		}
		return list;
	}
}
