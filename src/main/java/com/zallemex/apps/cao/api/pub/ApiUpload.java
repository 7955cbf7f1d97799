/*
 * Uploads one file as image/jpeg with a typ parameter and exposes the returned file/path list.
 */
package com.zallemex.apps.cao.api.pub;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.FilePath;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传文件
 */
public class ApiUpload extends ApiList<FilePath> {
	/** The same list as items, under the names the screens read. */
	public ArrayList<FilePath> files, uploadedFiles, results;

	public ApiUpload(String typ, File file) {
		addParam("typ", typ);
		addFile("file", file, "image/jpeg");
	}

	@Override
	protected String getEndpoint() {
		return "public/upload";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// The chained assignment points all four fields at one list object, so a change made
		// through any name shows through the others; an absent list leaves all four null.
		files = uploadedFiles = results = items = gson.fromJson(json.optString("list"), new TypeToken<ArrayList<FilePath>>() {
		}.getType());
	}
}
