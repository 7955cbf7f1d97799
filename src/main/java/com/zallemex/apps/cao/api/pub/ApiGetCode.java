/*
 * Request that sends a mobile number to codePath and stores nothing from the reply.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiGetCode extends ApiCao {
    public ApiGetCode(String mobile){
        addParam("mobile",mobile);
    }

    @Override
    protected String getPath() {
        return codePath;
    }

    @Override
    protected void parseJson(JSONObject json) {

    }
}
