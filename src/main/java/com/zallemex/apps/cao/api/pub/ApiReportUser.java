/*
 * Request that sends a buserid string to reportUserPath; parseJson is empty, so nothing from the
 * reply is stored.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 举报用户
 */
public class ApiReportUser extends ApiCao {

    public ApiReportUser(String buserid) {
        addParam("buserid", buserid);
    }

    @Override
    protected String getPath() {
        return reportUserPath;
    }

    @Override
    protected void parseJson(JSONObject json) {

    }
}
