/*
 * Fetches the unread count with no parameters and stores the response's "num" value in
 * unreadCount.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 获取提醒数量
 */
public class ApiNotify extends ApiCao {

    public int unreadCount;
    @Override
    protected String getUrl() {
        return URL_NOTIFY;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        // Becomes 0 when "num" is absent.
        unreadCount = object.optInt("num");
    }

}
