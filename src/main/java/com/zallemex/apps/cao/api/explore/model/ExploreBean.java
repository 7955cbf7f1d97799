/*
 * Builds the explore data from one JSON object: the banner array becomes BannerBeans, and the tag
 * array becomes TagContainerBeans holding two tags each. The constructor starts both lists empty,
 * and fromJson replaces them with freshly built lists.
 */
package com.zallemex.apps.cao.api.explore.model;

import com.zallemex.apps.cao.api.Base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExploreBean extends Base {

    public int count;
    public ArrayList<BannerBean> banners;
    public ArrayList<TagContainerBean> tags;

    public ExploreBean() {
        banners = new ArrayList<>();
        tags = new ArrayList<>();
    }

    public static ExploreBean fromJson(JSONObject json) {
        ExploreBean exploreBean = new ExploreBean();

        // A missing array comes back from optJSONArray as null, and both helpers then return an
        // empty list rather than null.
        exploreBean.banners = bannersFromJson(json.optJSONArray("banner"));
        exploreBean.tags = tagsFromJson(json.optJSONArray("taglist"));

        return exploreBean;
    }

    public static ArrayList<BannerBean> bannersFromJson(JSONArray jsonArray) {
        ArrayList<BannerBean> bannerBeans = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                bannerBeans.add(BannerBean.fromJson(jsonArray.optJSONObject(i)));
            }
        }
        return bannerBeans;
    }

    // Tags are grouped in pairs; a trailing unpaired tag is not added
    public static ArrayList<TagContainerBean> tagsFromJson(JSONArray jsonArray) {
        ArrayList<TagContainerBean> tagContainerBeans = new ArrayList<>();
        if (jsonArray != null) {
            TagContainerBean container = new TagContainerBean();
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Even indexes fill first; odd indexes fill second and close the pair. For
                // example, five tags give two containers, (0,1) and (2,3), and tag 4 is left out.
                if (i % 2 == 0) {
                    container.first = TagBean.fromJson(jsonArray.optJSONObject(i));
                } else {
                    container.second = TagBean.fromJson(jsonArray.optJSONObject(i));
                    tagContainerBeans.add(container);
                    container = new TagContainerBean();
                }
            }
        }
        return tagContainerBeans;
    }
}
