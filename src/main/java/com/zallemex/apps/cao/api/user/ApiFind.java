/*
 * Requests one page of users filtered by an integer type and turns the response's "list" array
 * into User items.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import org.json.JSONObject;

public class ApiFind extends ApiList<User> {

    private static final long serialVersionUID = -5985984338040658133L;
    public ApiFind(int typeName,int page){
        addParam("page",page);
        addParam("typename",typeName);
    }

    @Override
    protected String getUrl() {
        return URL_FIND;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);
        // A missing "list" yields an empty items list.
        items = User.parseList(object.optJSONArray("list"));
    }
}
