/*
 * Paged user search that sends page and keyname to searchNamePath and fills items with users
 * parsed from the reply's list array.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 按名称搜索用户
 */
public class ApiSearchName extends ApiList<User> implements Serializable {

    public ApiSearchName(String keyName,int page) {
        addParam("page", page);
        addParam("keyname",keyName);
    }

    @Override
    protected String getPath() {
        return searchNamePath;
    }

    @Override
    protected void parseJson(JSONObject json) {
        super.parseJson(json);
        // Assigned after the base parse, so any items it set are replaced.
        items = User.parseList(json.optJSONArray("list"));
    }
}
