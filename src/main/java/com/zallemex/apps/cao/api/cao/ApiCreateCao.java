/*
 * Builds a create-Cao request from tid, content, x, y and veer, with the doubles sent as text;
 * nothing is read from the response.
 */
package com.zallemex.apps.cao.api.cao;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

public class ApiCreateCao extends ApiCao{

    public ApiCreateCao(int tid, String content, double x, double y, int veer, int cid) {
        addParam("tid", tid);
        addParam("content", content);
        // String.valueOf turns a double such as 0.5 into the text "0.5".
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("veer", veer);
        // cid is only sent when it is set
        if (cid != 0) addParam("cid", cid);
    }

    @Override
    protected String getPath() {
        return CAO_CREATE;
    }

    @Override
    protected void parse(JSONObject jsonObject) {

    }
}
