/*
 * Request that sends a code parameter to checkPath; parseJson keeps nothing from the reply.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 检测验证码是否正确
 */
public class ApiCheck extends ApiCao {

    public ApiCheck(String code){
        addParam("code",code);
    }

    @Override
    protected String getPath() {
        return checkPath;
    }

    @Override
    protected void parseJson(JSONObject json) {

    }

}
