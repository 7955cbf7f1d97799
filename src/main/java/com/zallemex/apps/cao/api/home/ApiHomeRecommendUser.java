/*
 * Requests recommended users for the home screen, letting the parent parse first and then reading
 * the response list into User items.
 */
package com.zallemex.apps.cao.api.home;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import org.json.JSONObject;

public class ApiHomeRecommendUser extends ApiList<User> {

    public ApiHomeRecommendUser(int page, int count, long last) {
        super(page, count, last);
    }

    /**
     * Implicitly calls the parent's no-argument constructor, so no page, count or last are passed.
     */
    public ApiHomeRecommendUser() {
    }

    @Override
    protected String getPath() {
        return HOME_RECOMMEND_USER;
    }

    @Override
    protected void parse(JSONObject result) {
        super.parse(result);
        items = User.parseList(result.optJSONArray("list"));
    }
}
