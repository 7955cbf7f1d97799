/*
 * Sends a topic id to system/topic/recommend. parseResult keeps nothing, so callers get no parsed
 * fields from the reply.
 */
package com.zallemex.apps.cao.api.system;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiSystemRecommend extends ApiCao {

    public ApiSystemRecommend(int tid) {
        addParam("tid", tid);
    }

    @Override
    protected String getPath() {
        return "system/topic/recommend";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
    }

}
