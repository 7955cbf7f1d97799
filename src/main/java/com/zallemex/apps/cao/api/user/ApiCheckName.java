/*
 * Sends a nickname to the name-check endpoint; parseResponse reads no fields from the response
 * body.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiCheckName extends ApiCao {
    public ApiCheckName(String userName){
        addParam("nickname",userName);
    }
    @Override
    protected String getUrl() {
        return URL_CHECK_NAME;
    }

    @Override
    protected void parseResponse(JSONObject object) {

    }
}
