/*
 * Topic model built from a JSON object, with its user, picture and cao entries parsed by their own
 * helpers and listFromJson mapping an array element by element. Equality compares only id, so two
 * Topic objects with the same id are equal even if their other fields differ.
 */
package com.zallemex.apps.cao.api.topic.model;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.api.cao.model.Cao;
import com.zallemex.apps.cao.api.model.Picture;
import com.zallemex.apps.cao.api.user.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题实体类
 */
public class Topic extends Base {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PICTURE = 2;
    public ArrayList<Cao> caos;
    public int caoNum;

    public String content;

    public int id;

    public Picture pic;
    public String txt;
    public int type;
    public User user;
    public String pubTime;
    public Cao caoOne;
    public Cao bCaoOne;
    /**
     * Not read from JSON, so fromJson always leaves it false.
     */
    public boolean selected;
    public String shareUrl;

    public static Topic fromJson(JSONObject json) {
        Topic topic = new Topic();
        // A null json gives a Topic with defaults: id 0, type 0 rather than TYPE_PICTURE, and null
        // references.
        if (json != null) {
            topic.id = json.optInt("id");
            // When the type key is absent, type falls back to TYPE_PICTURE (2), not TYPE_TEXT.
            topic.type = json.optInt("type", TYPE_PICTURE);
            topic.content = json.optString("content");
            topic.txt = json.optString("txt");
            topic.user = User.parse(json.optJSONObject("user"));
            topic.pic = Picture.fromJson(json.optJSONObject("pic"));
            topic.pubTime = json.optString("pubtime");
            topic.caoNum = json.optInt("caonum");
            topic.shareUrl = json.optString("shareurl");
            // The cao array fills caos, while caoone and bcaoone are parsed separately into single
            // Cao fields.
            topic.caos = Cao.listFromJson(json.optJSONArray("cao"));
            topic.caoOne = Cao.fromJson(json.optJSONObject("caoone"));
            topic.bCaoOne = Cao.fromJson(json.optJSONObject("bcaoone"));
        }
        return topic;
    }

    public static ArrayList<Topic> listFromJson(JSONArray array) {
        ArrayList<Topic> topics = new ArrayList<Topic>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Non-object elements come back null from optJSONObject and so become default
                // Topics instead of being skipped.
                topics.add(Topic.fromJson(array.optJSONObject(i)));
            }
        }
        return topics;
    }

    @Override
    public boolean equals(Object o) {
        // For example, two Topics both with id 5 are equal even when their content differs.
        return this == o || (o instanceof Topic && this.id == ((Topic) o).id);
    }

}
