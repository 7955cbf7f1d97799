/*
 * Sends a caoid and userid to barrage/destroy. The reply's data is not read, so only the code and
 * message matter.
 */
package com.zallemex.apps.cao.api.barrage;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiBarrageDestroy extends ApiCao {
    public ApiBarrageDestroy(int caoId, String userId) {
        addParam("caoid", caoId);
        addParam("userid", userId);
    }

    @Override
    protected String getUrl() {
        return "barrage/destroy";
    }

    @Override
    protected void parseObjectFailed(JSONObject data) {

    }
}
