/*
 * Posts a barrage to barrage/create with its text, position and veer. cid is sent only when
 * nonzero. The reply's data is ignored, so callers use only the code and listener.
 */
package com.zallemex.apps.cao.api.barrage;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiBarrageCreate extends ApiCao {
    public ApiBarrageCreate(int tid, String content, double x, double y, int veer, int cid) {
        addParam("tid", tid);
        addParam("content", content);
        // Coordinates are sent as text, for example 0.25 becomes "0.25".
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("veer",veer);
        if (cid!= 0){
            addParam("cid",cid);
        }
    }

    @Override
    protected String getUrl() {
        return "barrage/create";
    }

    @Override
    protected void parseObjectFailed(JSONObject data) {

    }
}
