/*
 * Sends profile changes to user/update and maps the whole reply object onto a new User.
 */
package com.zallemex.apps.cao.api.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.api.model.User;

import org.json.JSONObject;

/**
 * 用户更新
 */
public class ApiUserUpdate extends ApiCao {

    public ApiUserUpdate(String sex, String birthday, String nickname,
                         String headimgurl, String sign) {
        this.addParam("sex", sex);
        this.addParam("birthday", birthday);
        this.addParam("nickname", nickname);
        this.addParam("sign", sign);
        // The avatar is sent only when headimgurl holds text, while the other four fields are
        // added whatever their value.
        if (!TextUtils.isEmpty(headimgurl)) {
            this.addParam("avatar", headimgurl);
        }
    }

    /**
     * Null until parseResult runs.
     */
    public User user;

    @Override
    protected String getPath() {
        return "user/update";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
        user = new Gson().fromJson(jsonObject.toString(), User.class);
    }
}
