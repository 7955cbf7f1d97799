/*
 * Reports a topic by its tid to topic/complaint. parseResult keeps nothing, so no part of the
 * reply body reaches callers.
 */
package com.zallemex.apps.cao.api.topic;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiTopicComplaint extends ApiCao {

    public ApiTopicComplaint(int tid) {
        this.addParam("tid", tid);

    }

    @Override
    protected String getPath() {
        return "topic/complaint";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {

    }
}
