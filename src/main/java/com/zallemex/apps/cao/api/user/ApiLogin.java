/*
 * Sends user info and a client id to the login endpoint and parses the whole response object into
 * the public user field.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.api.user.model.User;

import org.json.JSONObject;

public class ApiLogin extends ApiCao {

    /**
     * Starts as an empty User, and User.parse never returns null, so this field is never null.
     */
    public User user = new User();

    public ApiLogin(String info,String clientId){
        addParam("clientid",clientId);
        addParam("userinfo",info);
    }

    @Override
    protected String getUrl() {
        return URL_LOGIN;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        user = User.parse(object);
    }

}
