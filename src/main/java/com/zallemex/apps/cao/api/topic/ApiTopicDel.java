/*
 * Request that sends an int id to topicDelPath and reads nothing back from the reply.
 */
package com.zallemex.apps.cao.api.topic;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiTopicDel extends ApiCao {

    public ApiTopicDel(int id) {
        addParam("id", id);
    }

    @Override
    protected String getPath() {
        return topicDelPath;
    }

    @Override
    protected void parseJson(JSONObject json) {
    }
}
