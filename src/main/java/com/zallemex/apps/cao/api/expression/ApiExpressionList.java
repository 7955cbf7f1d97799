/*
 * Requests a page of expression packs and parses the response list into ExpressionBeans, passing
 * the inherited context so each bean can look up its installed state.
 */
package com.zallemex.apps.cao.api.expression;

import com.zallemex.apps.cao.api.ApiList;

import org.json.JSONObject;

public class ApiExpressionList extends ApiList<ExpressionBean> {

    public ApiExpressionList(int page, int count, long last) {
        super(page, count, last);
    }

    @Override
    protected String getPath() {
        return EXPRESSION_LIST;
    }

    @Override
    protected void parse(JSONObject result) {
        super.parse(result);
        items = ExpressionBean.fromJsonArray(result.optJSONArray("list"), context);
    }
}
