/*
 * Posts a new topic's content, picture path and text to topic/create, then turns the whole reply
 * object into a Topic.
 */
package com.zallemex.apps.cao.api.topic;

import com.google.gson.Gson;
import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.api.model.Topic;

import org.json.JSONObject;

public class ApiTopicCreate extends ApiCao {

    public ApiTopicCreate(String content, String picPath, String txt) {
        this.addParam("content", content);
        this.addParam("picpath", picPath);
        this.addParam("txt", txt);
    }

    /**
     * Null until parseResult runs, and then filled from the entire reply object, not from a nested
     * field.
     */
    public Topic topic;

    @Override
    protected String getPath() {
        return "topic/create";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
        topic = new Gson().fromJson(jsonObject.toString(), Topic.class);
    }
}
