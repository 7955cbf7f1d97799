/*
 * Requests one page of users from the caoer endpoint and, after the base class parses the
 * response, turns its "list" array into User items.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import org.json.JSONObject;

public class ApiCaoer extends ApiList<User> {

    public ApiCaoer(int page){
        addParam("page",page);
    }

    @Override
    protected String getUrl() {
        return URL_CAOER;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);
        items = User.parseList(object.optJSONArray("list"));
    }
}
