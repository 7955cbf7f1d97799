/*
 * Sends the edited profile fields to the update endpoint and parses the whole response object into
 * user.
 */
package com.zallemex.apps.cao.api.user;

import android.text.TextUtils;

import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.api.user.model.User;

import org.json.JSONObject;

public class ApiUpdateInfo extends ApiCao {

    /**
     * Null until parseResponse runs.
     */
    public User user;

    public ApiUpdateInfo(String gender, String birthday, String nickname, String avatar, String sign){
        addParam("sex",gender);
        addParam("birthday",birthday);
        addParam("nickname",nickname);
        addParam("sign",sign);
        // The avatar is sent only when it is neither null nor empty; the other four fields are
        // always added as given.
        if(!TextUtils.isEmpty(avatar)){
            addParam("avatar",avatar);
        }
    }
    @Override
    protected String getUrl() {
        return  URL_UPDATE_INFO;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        user = User.parse(object);
    }
}
