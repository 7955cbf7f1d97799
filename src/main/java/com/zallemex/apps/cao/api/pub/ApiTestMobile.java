/*
 * Request that attaches a File under the file parameter and sends it to testMobilePath, keeping
 * nothing from the reply.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import java.io.File;

import org.json.JSONObject;

public class ApiTestMobile extends ApiCao{

    public ApiTestMobile(File file){
        addParam("file", file, null);
    }

    @Override
    protected String getPath() {
        return testMobilePath;
    }

    @Override
    protected void parseJson(JSONObject json) {

    }

}
