/*
 * Builds Banner records from JSON: fromJson maps the id, imageurl, targettype and targetvalue keys
 * onto fields, and fromJsonArray applies it to each element of an array. Two banners are equal
 * when their ids match.
 */
package com.zallemex.apps.cao.api.discover.model;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.api.model.Picture;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 栏目
public class Banner extends Base {
    public int id;
    public Picture picture;
    public String targetType;
    public String targetValue;

    public static Banner fromJson(JSONObject jsonObject) {
        Banner banner = new Banner();
        // A null object yields a banner with id 0 and null fields, not null; missing keys give 0
        // or an empty string.
        if (jsonObject != null) {
            banner.id = jsonObject.optInt("id");
            banner.picture = Picture.fromJson(jsonObject.optJSONObject("imageurl"));
            banner.targetType = jsonObject.optString("targettype");
            banner.targetValue = jsonObject.optString("targetvalue");
        }
        return banner;
    }


    public static ArrayList<Banner> fromJsonArray(JSONArray array) {
        ArrayList<Banner> banners = new ArrayList<Banner>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects come back as null and become default banners, so
                // the list keeps the array's length and order.
                banners.add(Banner.fromJson(array.optJSONObject(i)));
            }
        }
        return banners;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }

        Banner banner = (Banner) o;

        // Only the id is compared; picture and target fields are ignored.
        if (id != banner.id){
            return false;
        }

        return true;
    }
}
