/*
 * Request that sends the uids string as the uidsjson parameter to primsgUserinfoPath and builds
 * its user list from the reply.
 */
package com.zallemex.apps.cao.api.primsg;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 草聊用户列表信息
 */
public class ApiPrimsgUserinfo extends ApiList<User> implements Serializable {

    private static final long serialVersionUID = 3086528590461272321L;

    public ApiPrimsgUserinfo(String uids) {
        addParam("uidsjson", uids);
    }

    @Override
    protected String getPath() {
        return primsgUserinfoPath;
    }

    @Override
    protected void parseJson(JSONObject json) {
        super.parseJson(json);
        // Runs after the base parse, so these users replace any earlier items; a missing list
        // array reaches User.parseList as null.
        this.items = User.parseList(json.optJSONArray("list"));
    }
}
