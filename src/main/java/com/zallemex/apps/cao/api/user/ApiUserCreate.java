/*
 * Creates a user from a client id and user info. An MD5 of the raw token is added as access_token
 * at the point auth parameters are added, and the reply is mapped onto a User.
 */
package com.zallemex.apps.cao.api.user;

import android.content.Context;

import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.framework.util.Md5Util;

import org.json.JSONObject;

/**
 * 用户创建
 */
public class ApiUserCreate extends ApiCao {

    /**
     * Kept raw so that addAuthParams can hash it later, since the constructor does not send it.
     */
    String rawToken;

    public User user = null;

    public ApiUserCreate(String userInfo, String clientId, String token) {
        rawToken = token;
        addParam("clientid", clientId);
        addParam("userinfo", userInfo);
    }

    @Override
    protected void addAuthParams(Context context) {
        super.addAuthParams(context);
        addParam("access_token", Md5Util.md5(rawToken));
    }

    @Override
    protected String getPath() {
        return "user/create";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
        user = gson.fromJson(jsonObject.toString(), User.class);
    }
}
