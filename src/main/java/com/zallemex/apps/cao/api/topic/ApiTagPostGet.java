/*
 * Parameterless request for the tag list at tagPostPath.
 */
package com.zallemex.apps.cao.api.topic;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.explore.model.TagBean;

import org.json.JSONObject;

/**
 * 获取标签列表
 */
public class ApiTagPostGet extends ApiList<TagBean> {

    @Override
    protected String getPath() {
        return tagPostPath;
    }

    @Override
    protected void parseJson(JSONObject json) {
        // super.parseJson is not called here, so only items is set, from the list array.
        this.items = TagBean.fromJsonArray(json.optJSONArray("list"));
    }
}
