/*
 * Requests one page of the users a given user follows, keyed by user id, and maps the response's
 * "list" array into User items after base parsing.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiFollow extends ApiList<User> implements Serializable {

    /**
     * Keeps the serialized form stable across builds.
     */
    private static final long serialVersionUID = 3086528590461272321L;

    public ApiFollow(String userId, int page) {
        addParam("userid",userId);
        addParam("page",page);
    }

    @Override
    protected String getUrl() {
        return URL_FOLLOW;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);
        items = User.parseList(object.optJSONArray("list"));
    }
}
