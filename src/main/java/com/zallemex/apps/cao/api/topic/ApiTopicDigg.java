/*
 * Sends a digg of the given typ for topic tid to topic/digg and keeps nothing from the reply.
 */
package com.zallemex.apps.cao.api.topic;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiTopicDigg extends ApiCao {

    public ApiTopicDigg(int tid, String typ) {
        this.addParam("tid", tid);
        this.addParam("typ", typ);

    }

    @Override
    protected String getPath() {
        return "topic/digg";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {

    }
}
