/*
 * Requests a page of recommended users and turns the response list into User items; subclasses
 * change only the path.
 */
package com.zallemex.apps.cao.api.explore;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import org.json.JSONObject;

public class ApiRecommendList extends ApiList<User> {

    public ApiRecommendList() {
        super();
    }

    public ApiRecommendList(int page, int count, long last) {
        super(page, count, last);
    }

    @Override
    protected String getPath() {
        return RECOMMEND_LIST;
    }

    @Override
    protected void parse(JSONObject result) {
        // optJSONArray yields null when there is no "list" array, and that null goes straight to
        // User.parseList.
        items = User.parseList(result.optJSONArray("list"));
    }
}
