/*
 * Paged tag search that sends page and keyname to searchTagPath and fills items with TagBean
 * entries from the reply's list array.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.explore.model.TagBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiSearchTag extends ApiList<TagBean> implements Serializable {

    public ApiSearchTag(String keyName,int page) {
        addParam("page", page);
        addParam("keyname",keyName);
    }

    @Override
    protected String getPath() {
        return searchTagPath;
    }

    @Override
    protected void parseJson(JSONObject json) {
        super.parseJson(json);
        // Set after super.parseJson, so this list replaces whatever the base class placed in
        // items.
        this.items = TagBean.fromJsonArray(json.optJSONArray("list"));
    }
}
