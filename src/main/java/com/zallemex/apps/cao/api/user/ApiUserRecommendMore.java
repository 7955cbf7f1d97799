/*
 * Pages through recommended users by passing page, page size and time to ApiList, and parses the
 * reply's list field into User objects.
 */
package com.zallemex.apps.cao.api.user;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApiUserRecommendMore extends ApiList<User> {


    public ApiUserRecommendMore(int page, int pagesize, long time) {
        super(page, pagesize, time);
    }

    @Override
    protected String getPath() {
        return "user/recommend/more";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
        super.parseResult(jsonObject);
        // A missing list field gives an empty string here, which Gson turns into a null list.
        list = gson.fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<User>>() {
        }.getType());
    }
}
