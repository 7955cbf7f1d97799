/*
 * The same paged Topic timeline request as its parent, pointed at topic/timeline/home.
 */
package com.zallemex.apps.cao.api.topic;

public class ApiTopicTimeLineHome extends ApiTopicTimeLineUser {

	public ApiTopicTimeLineHome(int page, long time) {
		super(page, time);
	}

	@Override
	protected String getPath() {
		return "topic/timeline/home";
	}
}
