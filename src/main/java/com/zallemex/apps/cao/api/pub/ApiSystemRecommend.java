/*
 * Request that sends an int tid to systemRecommendPath; parseJson is empty, so no field is filled
 * from the reply.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 草聊系统推荐
 */
public class ApiSystemRecommend extends ApiCao {

    public ApiSystemRecommend(int tid) {
        addParam("tid", tid);
    }

    @Override
    protected String getPath() {
        return systemRecommendPath;
    }

    @Override
    protected void parseJson(JSONObject json) {

    }
}
