/*
 * Sends the given client id to user/clientid/update as the clientid parameter. The reply body is
 * neither parsed nor kept.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiClientIdUpdate extends ApiCao {
    public ApiClientIdUpdate(String clientId) {
        this.addParam("clientid", clientId);
    }


    @Override
    protected String getPath() {
        return "user/clientid/update";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {

    }
}
