/*
 * Requests one page of recommended users, passing the source string and friend-id string as given,
 * then maps the response's "list" array into User items.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import org.json.JSONObject;

public class ApiRecommendUser extends ApiList<User> {

    public ApiRecommendUser(String from, String friendIds, int page) {
        addParam("from",from);
        addParam("friendids",friendIds);
        addParam("page",page);
    }

    @Override
    protected String getUrl() {
        return URL_RECOMMEND_USER;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);
        items = User.parseList(object.optJSONArray("list"));
    }
}
