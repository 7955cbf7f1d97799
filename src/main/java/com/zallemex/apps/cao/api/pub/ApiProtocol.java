/*
 * Parameterless request to protocolPath; parseJson copies the reply's regprotocol string into
 * regProtocol, which optString leaves empty when the key is absent.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 获取用户协议
 */
public class ApiProtocol extends ApiCao {

    public String regProtocol;

    @Override
    protected String getPath() {
        return protocolPath;
    }

    @Override
    protected void parseJson(JSONObject json) {
        regProtocol = json.optString("regprotocol");
    }
}
