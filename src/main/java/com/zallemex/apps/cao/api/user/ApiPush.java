/*
 * Calls user/push with no parameters of its own and keeps nothing from the reply.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiPush extends ApiCao {


    @Override
    protected String getPath() {
        return "user/push";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {

    }
}
