/*
 * Same paging and User parsing as the follower list, sent to the friends endpoint instead.
 */
package com.zallemex.apps.cao.api.friendship;

/**
 * 朋友
 */
public class ApiFriendshipFriends extends ApiFriendshipFollowers {
	public ApiFriendshipFriends(){}
	public ApiFriendshipFriends(String userid, int page) {
		super(userid, page);
	}

	@Override
	protected String getEndpoint() {
		return "friendship/friends";
	}
}
