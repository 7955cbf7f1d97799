/*
 * Like request like the picture one but with an extra cid, sent to PATH_TUCAO_LIKE; parseResponse
 * leaves the response body unread.
 */
package com.zallemex.apps.cao.api.cao;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiTuCaoLike extends ApiCao {

    public ApiTuCaoLike(int tid, int cid,String typ) {
        addParam("tid", tid);
        addParam("cid", cid);
        addParam("typ",typ);
    }

    @Override
    protected String getPath() {
        return PATH_TUCAO_LIKE;
    }

    @Override
    protected void parseResponse(JSONObject object) {

    }
}
