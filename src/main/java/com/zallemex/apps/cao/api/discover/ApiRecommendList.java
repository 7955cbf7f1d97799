/*
 * Paged list of users: ApiList reads the shared fields and this class decodes the 'list' field
 * into User objects with Gson.
 */
package com.zallemex.apps.cao.api.discover;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApiRecommendList extends ApiList<User> {

    public ApiRecommendList(int page, int size, long ts) {
        super(page, size, ts);
    }

    @Override
    protected String getPath() {
        return PATH_RECOMMEND_LIST;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);

        list = gson.fromJson(object.optString("list"), new UserListType(this).getType());
    }

    /**
     * Subclassing TypeToken keeps the ArrayList<User> element type at runtime, so Gson builds User
     * objects rather than maps.
     */
    static class UserListType extends TypeToken<ArrayList<User>> {
        final ApiRecommendList owner;

        UserListType(ApiRecommendList apirecommendlist) {
            super();
            owner = apirecommendlist;
        }
    }
}
