/*
 * Paged topic list request with optional sort and user filters; the reply's list array becomes
 * Topic items.
 */
package com.zallemex.apps.cao.api.topic;

import android.text.TextUtils;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.topic.model.Topic;

import org.json.JSONObject;

/**
 *　话题列表
 */
public class ApiTopicList extends ApiList<Topic> {

	private static final long serialVersionUID = 3244987999178768549L;
	/**
	 * Values for the sort argument, which is sent as the type parameter.
	 */
	public static final String SORT_HOT = "hot";
	public static final String SORT_DATE = "date";
	public static final String SORT_SELF = "self";

	public ApiTopicList(int p, int cnt, long first) {
		super(p, cnt, first);
	}

	public ApiTopicList(String sort, String self, int p, int cnt, long first) {
		super(p, cnt, first);
		// Null or empty sort and self are skipped; for example sort null with self "7" sends
		// userid but no type.
		if (!TextUtils.isEmpty(sort)) {
			addParam("type", sort);
		}
		if (!TextUtils.isEmpty(self)) {
			addParam("userid", self);
		}
	}

	@Override
	protected String getPath() {
		return topicListPath;
	}

	@Override
	protected void parseJson(JSONObject json) {
		super.parseJson(json);
		this.items = Topic.listFromJson(json.optJSONArray("list"));
	}

}
