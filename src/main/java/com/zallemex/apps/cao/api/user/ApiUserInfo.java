/*
 * Looks up a user by userid and nickname and maps the whole reply object onto a User.
 */
package com.zallemex.apps.cao.api.user;

import com.google.gson.Gson;
import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.api.model.User;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiUserInfo extends ApiCao implements Serializable {

    public ApiUserInfo(String userId, String name) {
        this.addParam("userid", userId);
        this.addParam("nickname", name);
    }

    public User user;

    @Override
    protected String getPath() {
        return "user/info";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
        user = new Gson().fromJson(jsonObject.toString(), User.class);
    }

    @Override
    public String toString() {
        return user == null ? "" : gson.toJson(user);
    }
}
