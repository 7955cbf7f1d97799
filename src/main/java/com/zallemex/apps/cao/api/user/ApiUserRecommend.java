/*
 * Fetches recommended users with no parameters of its own and parses the reply's list field into
 * User objects.
 */
package com.zallemex.apps.cao.api.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户推荐
 */
public class ApiUserRecommend extends ApiList<User> {

    @Override
    protected String getPath() {
        return "user/recommend";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
        super.parseResult(jsonObject);
        // Uses a fresh Gson rather than the inherited one. list is null if the reply has no list
        // field.
        list = new Gson().fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<User>>() {
        }.getType());
    }
}
