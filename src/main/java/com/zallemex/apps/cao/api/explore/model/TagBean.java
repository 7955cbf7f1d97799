/*
 * Holds one tag read from JSON (id, recommended flag, a picture from the pic object, the tag text
 * and a topic count), plus a helper that maps a JSON array to a list of tags.
 */
package com.zallemex.apps.cao.api.explore.model;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.api.model.Picture;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagBean extends Base {

    public int id;
    public boolean recommended;
    public Picture picture;
    public String tag;
    public int topicCount;

    public static TagBean fromJson(JSONObject json) {
        TagBean bean = new TagBean();
        // With a null object every field keeps its default: 0, false or null.
        if (json != null) {
            bean.id = json.optInt("id");
            bean.recommended = json.optBoolean("isrecommend");
            bean.picture = Picture.fromJson(json.optJSONObject("pic"));
            bean.tag = json.optString("tag");
            bean.topicCount = json.optInt("topicnum");
        }
        return bean;
    }

    public static ArrayList<TagBean> fromJsonArray(JSONArray jsonArray) {
        ArrayList<TagBean> array = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object entry still yields a default bean, so the list is as long as the
                // array.
                array.add(fromJson(jsonArray.optJSONObject(i)));
            }
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagBean tagBean = (TagBean) o;
        // Tags count as equal when their ids match, whatever their other fields hold.
        return id == tagBean.id;
    }
}
