/*
 * Requests one page of tags and, after base parsing, converts the response's "list" array into
 * TagBean items through TagBean.fromJsonArray.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.explore.model.TagBean;

import org.json.JSONObject;

public class ApiTagMore extends ApiList<TagBean> {

    public ApiTagMore(int page) {
        addParam("page",page);
    }

    @Override
    protected String getUrl() {
        return URL_TAG_MORE;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);
        items = TagBean.fromJsonArray(object.optJSONArray("list"));
    }
}
