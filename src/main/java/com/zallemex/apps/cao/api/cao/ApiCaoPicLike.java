/*
 * Request for PATH_CAO_PIC_LIKE carrying a tid and a typ parameter; the response body is not read,
 * since parseResponse is empty.
 */
package com.zallemex.apps.cao.api.cao;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiCaoPicLike extends ApiCao {

    public ApiCaoPicLike(int tid, String typ) {
        addParam("tid", tid);
        addParam("typ", typ);
    }

    @Override
    protected String getPath() {
        return PATH_CAO_PIC_LIKE;
    }

    @Override
    protected void parseResponse(JSONObject object) {

    }
}
