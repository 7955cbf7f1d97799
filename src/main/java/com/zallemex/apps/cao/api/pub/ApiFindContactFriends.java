/*
 * ApiCaoer request for one page that differs only in using findContactFriendsPath.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.user.ApiCaoer;

/**
 * 查找通讯录好友
 */
public class ApiFindContactFriends extends ApiCaoer {

    public ApiFindContactFriends(int page) {
        super(page);
    }

    @Override
    protected String getPath() {
        return findContactFriendsPath;
    }
}
