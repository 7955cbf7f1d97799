/*
 * Holds one banner read from JSON: an id, a picture from the imageurl object, and a target type
 * and value, with a helper that maps a JSON array to a list of banners.
 */
package com.zallemex.apps.cao.api.explore.model;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.api.model.Picture;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerBean extends Base {

    public int id;
    public String targetType;
    public String targetValue;
    public Picture picture;

    public static BannerBean fromJson(JSONObject json) {
        BannerBean bean = new BannerBean();

        // A null object gives a bean with id 0 and a null picture, type and value.
        if (json != null) {
            bean.id = json.optInt("id");
            bean.picture = Picture.fromJson(json.optJSONObject("imageurl"));
            bean.targetType = json.optString("targettype");
            bean.targetValue = json.optString("targetvalue");
        }

        return bean;
    }

    public static ArrayList<BannerBean> fromJsonArray(JSONArray jsonArray) {
        ArrayList<BannerBean> array = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object entry comes back from optJSONObject as null and still adds a
                // default bean, so the list is as long as the array.
                array.add(fromJson(jsonArray.optJSONObject(i)));
            }
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerBean other = (BannerBean) o;
        // Banners count as equal when their ids match, whatever their other fields hold.
        return id == other.id;
    }
}
