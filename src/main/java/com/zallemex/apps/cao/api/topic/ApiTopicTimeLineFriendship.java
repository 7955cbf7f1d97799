/*
 * Pages through topic/timeline/friendship, using the parent's page and time parameters and its
 * Topic list parsing.
 */
package com.zallemex.apps.cao.api.topic;

/**
 * 关注用户的稿子
 */
public class ApiTopicTimeLineFriendship extends ApiTopicTimeLineUser {

	public ApiTopicTimeLineFriendship(int page, long time) {
		super(page, time);
	}

	@Override
	protected String getPath() {
		return "topic/timeline/friendship";
	}
}
