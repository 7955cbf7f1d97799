/*
 * Request that sends an int tid to complaintPath; parseJson is empty, so no reply data is kept.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 投诉
 */
public class ApiComplaint extends ApiCao {

    public ApiComplaint(int tid) {
        addParam("tid", tid);
    }

    @Override
    protected String getPath() {
        return complaintPath;
    }

    @Override
    protected void parseJson(JSONObject json) {

    }
}
