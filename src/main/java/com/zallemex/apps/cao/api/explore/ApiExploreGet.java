/*
 * Fetches the explore data and keeps the whole parsed ExploreBean, while exposing its paired tag
 * rows as the list items.
 */
package com.zallemex.apps.cao.api.explore;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.explore.model.ExploreBean;
import com.zallemex.apps.cao.api.explore.model.TagContainerBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ApiExploreGet extends ApiList<TagContainerBean> implements Serializable{

    public ExploreBean exploreBean;

    @Override
    protected String getPath() {
        return EXPLORE;
    }

    @Override
    protected void parse(JSONObject result) {
        exploreBean = ExploreBean.fromJson(result);
        // items and exploreBean.tags are the same list object.
        items = exploreBean.tags;
    }
}
