/*
 * Searches users by keyname page by page and reuses the rest of ApiFriendshipFollowers, with
 * user/search as the path.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.friendship.ApiFriendshipFollowers;

/**
 * 搜索用户
 */
public class ApiUserSearch extends ApiFriendshipFollowers {

    public ApiUserSearch(String keyname, int page) {
        addParam("page", page);
        addParam("keyname", keyname);
    }

    @Override
    protected String getPath() {
        return "user/search";
    }
}
