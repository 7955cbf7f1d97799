/*
 * Pages through users matched to phone contacts, reusing the follower-list parsing of "list" into
 * User items.
 */
package com.zallemex.apps.cao.api.friendship;

/**
 * 手机联系人对应用户列表
 */
public class ApiFriendshipContactsFind extends ApiFriendshipFollowers {
    public ApiFriendshipContactsFind(int page) {
        addParam("page", page);
    }

    @Override
    protected String getEndpoint() {
        return "friendship/contacts/find";
    }
}
