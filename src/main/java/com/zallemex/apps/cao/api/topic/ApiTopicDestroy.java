/*
 * Asks topic/destroy to remove the topic with the given id and keeps nothing from the reply.
 */
package com.zallemex.apps.cao.api.topic;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiTopicDestroy extends ApiCao {

    public ApiTopicDestroy(int id) {
        this.addParam("id", id);

    }

    @Override
    protected String getPath() {
        return "topic/destroy";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {

    }
}
