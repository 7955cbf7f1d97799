/*
 * Reports a user by sending the given id under the buserid parameter to user/complaint, and keeps
 * nothing from the reply.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiUserComplaint extends ApiCao {

    public ApiUserComplaint(String userId) {
        this.addParam("buserid",userId);
    }


    @Override
    protected String getPath() {
        return "user/complaint";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {

    }
}
