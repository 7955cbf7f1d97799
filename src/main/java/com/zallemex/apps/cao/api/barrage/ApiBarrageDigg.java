/*
 * Sends tid, cid and a type string, under the key "typ", to barrage/digg. The reply's data is not
 * read.
 */
package com.zallemex.apps.cao.api.barrage;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiBarrageDigg extends ApiCao {
    public ApiBarrageDigg(int tid, int cid, String type) {
        addParam("tid", tid);
        addParam("cid", cid);
        addParam("typ", type);
    }

    @Override
    protected String getUrl() {
        return "barrage/digg";
    }

    @Override
    protected void parseObjectFailed(JSONObject data) {

    }
}
