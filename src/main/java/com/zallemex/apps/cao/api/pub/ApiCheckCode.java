/*
 * Request that sends a mobile number and a code to checkCodePath; no field is filled from the
 * reply.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiCheckCode extends ApiCao {
    public ApiCheckCode(String mobile,String code){
        addParam("mobile",mobile);
        addParam("code", code);
    }

    @Override
    protected String getPath() {
        return checkCodePath;
    }

    @Override
    protected void parseJson(JSONObject json) {

    }
}
