/*
 * The same paged Topic timeline request as its parent, pointed at topic/timeline/latest.
 */
package com.zallemex.apps.cao.api.topic;

public class ApiTopicTimeLineLatest extends ApiTopicTimeLineUser {

	public ApiTopicTimeLineLatest(int page, long time) {
		super(page, time);
	}

	@Override
	protected String getPath() {
		return "topic/timeline/latest";
	}
}
