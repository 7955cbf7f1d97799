/*
 * Reuses ApiTopicList's paging and parsing but sends the request to the home path; the class can
 * be serialized.
 */
package com.zallemex.apps.cao.api.home;

import com.zallemex.apps.cao.api.topic.ApiTopicList;

import java.io.Serializable;

public class ApiHomeGet extends ApiTopicList implements Serializable{
	private static final long serialVersionUID = -125993362978379337L;

	public ApiHomeGet(int page, int count, long last) {
		super(page, count, last);
	}

	@Override
	protected String getPath() {
		return HOME_GET;
	}
}
