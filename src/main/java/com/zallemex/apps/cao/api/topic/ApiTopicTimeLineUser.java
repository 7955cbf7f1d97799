/*
 * Base of the topic timeline requests. The constructors pass paging to ApiList, and parseResult
 * turns the reply's list field into Topic objects, so subclasses only change the path and may add
 * parameters.
 */
package com.zallemex.apps.cao.api.topic;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Topic;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApiTopicTimeLineUser extends ApiList<Topic> {

	public static final String DIRECTION_MORE = "more";
	public static final String DIRECTION_LESS = "less";

	public ApiTopicTimeLineUser(int page,int pagesize,long time){
		super(page,pagesize,time);
	}


	public ApiTopicTimeLineUser(int page, long time) {
		super(page, time);
	}

	/**
	 * TextUtils.isEmpty is true for null and empty strings, so type and userid are sent only when
	 * they hold text.
	 */
	public ApiTopicTimeLineUser(String type, String userId, int page, int pagesize, long time) {
		super(page, pagesize, time);

		if (!TextUtils.isEmpty(type)) {
			addParam("type", type);
		}
		if (!TextUtils.isEmpty(userId)) {
			addParam("userid", userId);
		}
	}

	@Override
	protected String getPath() {
		return "topic/timeline/user";
	}

	@Override
	protected void parseResult(JSONObject obj) {
		super.parseResult(obj);
		list = gson.fromJson(obj.optString("list"), new TypeToken<ArrayList<Topic>>() {}.getType());
	}
}
