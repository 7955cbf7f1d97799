/*
 * A topic list request with ApiTopicList's paging and parsing, sent to the home recommend path.
 */
package com.zallemex.apps.cao.api.home;

import com.zallemex.apps.cao.api.topic.ApiTopicList;

public class ApiHomeRecommend extends ApiTopicList{

	public ApiHomeRecommend(int page, int count, long last) {
		super(page, count, last);
	}

	@Override
	protected String getPath() {
		return HOME_RECOMMEND;
	}

}
