/*
 * Loads the discover screen from discover/show: banners from data "banner" and tags from "taglist"
 * into list. No page or ts is sent, because it uses the no-argument ApiList constructor. toString
 * writes the parsed state back as JSON under the same keys as the reply.
 */
package com.zallemex.apps.cao.api.discover;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Banner;
import com.zallemex.apps.cao.api.model.Tag;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDiscoverShow extends ApiList<Tag> implements Serializable {
    /**
     * Starts empty but is replaced on success, and becomes null when the reply has no "banner".
     */
    public ArrayList<Banner> banners = new ArrayList<>();

    @Override
    protected String getUrl() {
        return "discover/show";
    }

    @Override
    protected void parseObjectFailed(JSONObject data) {
        super.parseObjectFailed(data);
        banners = gson.fromJson(data.optString("banner"), new TypeToken<ArrayList<Banner>>() {
        }.getType());
        list = gson.fromJson(data.optString("taglist"), new TypeToken<ArrayList<Tag>>() {
        }.getType());
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            if (list != null)
                json.put("taglist", gson.toJson(list));
            if (banners != null)
                json.put("banner", gson.toJson(banners));
            json.put("ts", timestamp);
            json.put("page", page);
            json.put("total", total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
