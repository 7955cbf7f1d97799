/*
 * Searches tags by keyname one page at a time and parses the list field of the reply into Tag
 * objects.
 */
package com.zallemex.apps.cao.api.tag;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Tag;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApiTagSearch extends ApiList<Tag> {

    public ApiTagSearch(String keyname, int page) {
        addParam("page", page);
        addParam("keyname", keyname);
    }

    @Override
    protected String getPath() {
        return "tag/search";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
        // The parent parses first, then list is replaced, and it is null when the reply has no
        // list field.
        super.parseResult(jsonObject);
        list = gson.fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<Tag>>() {
        }.getType());
    }
}
