/*
 * Fetches one topic by id, optionally with cid and bcid, and parses the whole reply object into
 * topic.
 */
package com.zallemex.apps.cao.api.topic;

import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.api.topic.model.Topic;

import org.json.JSONObject;

/**
 * 话题详情
 */
public class ApiTopicGet extends ApiCao {

    public Topic topic;

    public ApiTopicGet(int id, int cid, int islist) {
        addParam("id", id);
        // Zero means not sent: cid and islist are added only when nonzero, and islist travels
        // under the name bcid.
        if (cid != 0) {
            addParam("cid", cid);
        }
        if (islist != 0) {
            addParam("bcid", islist);
        }
        addParam("id", id);
    }

    @Override
    protected String getPath() {
        return topicPath;
    }

    @Override
    protected void parseJson(JSONObject json) {
        topic = Topic.fromJson(json);
    }
}
