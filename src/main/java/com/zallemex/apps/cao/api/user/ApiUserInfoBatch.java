package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.friendship.ApiFriendshipFollowers;

/**
 * 批量获用户信息
 */
public class ApiUserInfoBatch extends ApiFriendshipFollowers {
    /**
     * Looks up several users at once from a JSON string of ids. Parsing comes from the followers
     * list.
     */
    public ApiUserInfoBatch(String uidjson) {
        this.addParam("uidsjson",uidjson);
    }

    @Override
    protected String getPath() {
        return "user/info_batch";
    }
}
