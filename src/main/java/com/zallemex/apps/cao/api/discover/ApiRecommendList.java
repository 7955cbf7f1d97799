package com.zallemex.apps.cao.api.discover;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;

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

        // Users come from the "list" key and replace whatever list holds after the parent's
        // parsing.
        list = gson.fromJson(object.optString("list"), new ApiRecommendList$1(this).getType());
    }
}
