/*
 * Paged topic list filtered by tag: page, count and first go to the ApiList constructor, tag is
 * added, and list entries become Topics.
 */
package com.zallemex.apps.cao.api.topic;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.topic.model.Topic;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 标签页列表
 */
public class ApiTagTopicList extends ApiList<Topic> implements Serializable{
    private static final long serialVersionUID = 761172085686474637L;

    public ApiTagTopicList(String tag, int p, int cnt, long first) {
        super(p, cnt, first);
        addParam("tag", tag);
    }

    @Override
    protected String getPath() {
        return tagTopicListPath;
    }

    @Override
    protected void parseJson(JSONObject json) {
        super.parseJson(json);
        // Set after the base parse, so these topics replace any earlier items.
        this.items = Topic.listFromJson(json.optJSONArray("list"));
    }

}
