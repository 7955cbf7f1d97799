/*
 * Fetches the discover page, which holds a list of tags and a separate list of banners, both
 * decoded with Gson from fields of the response. toString writes the same keys back together with
 * the paging values, so its output can be fed to parseResponse again.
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

public class ApiGetDiscover extends ApiList<Tag> implements Serializable {
    /**
     * Starts empty, but parseResponse replaces it and may leave it null when the response has no
     * banner key.
     */
    public ArrayList<Banner> banners;

    public ApiGetDiscover() {
        banners = new ArrayList<Banner>();
    }

    @Override
    protected String getPath() {
        return PATH_GET_DISCOVER;
    }

    @Override
    protected void parseResponse(JSONObject object) {
        super.parseResponse(object);

        // optString returns the field's JSON text whether the server sent an array or, as toString
        // does, a string; a missing key gives an empty string, which Gson decodes as null.
        banners = gson.fromJson(object.optString("banner"), new BannerListType(this).getType());
        list = gson.fromJson(object.optString("taglist"), new TagListType(this).getType());
    }

    public String toString() {
        JSONObject object = new JSONObject();
        try {
            if (list != null) {
                object.put("taglist", gson.toJson(list));
            }
            if (banners != null) {
                object.put("banner", gson.toJson(banners));
            }
            object.put("ts", ts);
            object.put("page", page);
            object.put("total", total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * A TypeToken subclass lets Gson see the full ArrayList<Banner> type, which erasure would
     * otherwise drop.
     */
    static class BannerListType extends TypeToken<ArrayList<Banner>> {
        final ApiGetDiscover owner;

        BannerListType(ApiGetDiscover apigetdiscover) {
            super();
            owner = apigetdiscover;
        }
    }

    static class TagListType extends TypeToken<ArrayList<Tag>> {
        final ApiGetDiscover owner;

        TagListType(ApiGetDiscover apigetdiscover) {
            super();
            owner = apigetdiscover;
        }
    }
}
