/*
 * Sends a user id to the follow endpoint; no fields are read back from the response.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiToFollow extends ApiCao {

    public ApiToFollow(String userId){
        addParam("userid",userId);
    }

    @Override
    protected String getUrl() {
        return URL_TO_FOLLOW;
    }

    @Override
    protected void parseResponse(JSONObject object) {

    }
}
