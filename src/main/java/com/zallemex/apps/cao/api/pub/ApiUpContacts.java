/*
 * Request that sends a contacts string to upContactsPath; parseJson is empty, so no field is
 * filled from the reply.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 更新通讯录
 */
public class ApiUpContacts extends ApiCao{

    public ApiUpContacts(String contacts){
        addParam("contacts",contacts);
    }

    @Override
    protected String getPath() {
        return upContactsPath;
    }

    @Override
    protected void parseJson(JSONObject json) {

    }
}
