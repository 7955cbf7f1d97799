/*
 * Sends the client id to its update endpoint and reads nothing back from the response.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiUpdateClientId extends ApiCao {
    public ApiUpdateClientId(String clientId) {
        addParam("clientid",clientId);
    }

    @Override
    protected String getUrl() {
        return URL_UPDATE_CLIENT_ID;
    }

    @Override
    protected void parseResponse(JSONObject object) {
    }
}
