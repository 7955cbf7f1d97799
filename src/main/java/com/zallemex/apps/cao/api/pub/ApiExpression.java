/*
 * Requests a page of expressions, passing page, total and ts to the list superclass, then replaces
 * items with the Gson-parsed "list" array.
 */
package com.zallemex.apps.cao.api.pub;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Expression;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 表情
 */
public class ApiExpression extends ApiList<Expression> {

    public ApiExpression(int page, int total, long ts) {
        super(page, total, ts);
    }

    @Override
    protected String getEndpoint() {
        return "public/expression";
    }

    @Override
    protected void parseResponse(JSONObject json) {
        super.parseResponse(json);
        // An absent list gives an empty string, for which Gson returns null, so items can end up
        // null.
        items = gson.fromJson(json.optString("list"), new TypeToken<ArrayList<Expression>>() {
        }.getType());
    }
}
