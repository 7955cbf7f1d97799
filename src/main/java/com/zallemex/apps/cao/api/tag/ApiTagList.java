/*
 * Requests one page of tags and turns the reply's list field into Tag objects through the
 * inherited gson.
 */
package com.zallemex.apps.cao.api.tag;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Tag;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ApiTagList extends ApiList<Tag> implements Serializable {

    public ApiTagList(int page) {
        addParam("page", page);
    }

    @Override
    protected String getPath() {
        return "tag/list";
    }

    private static final long SERIAL_VERSION = 395953230287828725L;

    @Override
    protected void parseResult(JSONObject obj) {
        super.parseResult(obj);
        // optString gives an empty string when the list field is absent, and Gson turns that into
        // null, so list can be null after such a reply.
        list = gson.fromJson(obj.optString("list"), new TypeToken<ArrayList<Tag>>() {
        }.getType());
    }

}
