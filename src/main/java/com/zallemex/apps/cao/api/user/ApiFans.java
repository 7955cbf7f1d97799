/*
 * Requests one page of a given user's fans by user id and page number, then converts the
 * response's "list" array into User items.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiFans extends ApiList<User> implements Serializable {

    private static final long serialVersionUID = -7232091593655855910L;

    public ApiFans(String userId, int page) {
        addParam("userid",userId);
        addParam("page",page);
    }

    @Override
    protected String getUrl() {
        return URL_FANS;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);
        // A missing or non-array "list" gives an empty items list rather than null.
        items = User.parseList(object.optJSONArray("list"));
    }
}
