package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.friendship.ApiFriendshipFollowers;
import com.zallemex.apps.cao.api.model.User;

import java.util.ArrayList;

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

    /** The same list as items, under the name the screens read. */
    public ArrayList<User> users;

    @Override
    protected void afterParse() {
        super.afterParse();
        users = items;
    }

    @Override
    protected String getPath() {
        return "user/info_batch";
    }
}
