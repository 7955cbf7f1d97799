/*
 * Looks up users from a given source by a string of friend ids, page by page, parsed like follower
 * lists.
 */
package com.zallemex.apps.cao.api.friendship;

/**
 * 新浪微博好友关系
 */
public class ApiFriendshipWeiboFind extends ApiFriendshipFollowers {
    public ApiFriendshipWeiboFind(String from, String friendIds, int page) {
        addParam("from", from);
        addParam("friendids", friendIds);
        addParam("page", page);
    }

    @Override
    protected String getEndpoint() {
        return "friendship/weibo/find";
    }
}
