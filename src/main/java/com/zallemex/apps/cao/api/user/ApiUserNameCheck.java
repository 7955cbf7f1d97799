/*
 * Sends a nickname to user/name/check and keeps nothing from the reply, so no parsed field holds
 * the outcome of the check.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 检查用户名
 */
public class ApiUserNameCheck extends ApiCao {

    public ApiUserNameCheck(String nickname) {
        addParam("nickname", nickname);
    }

    @Override
    protected String getPath() {
        return "user/name/check";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {

    }
}
