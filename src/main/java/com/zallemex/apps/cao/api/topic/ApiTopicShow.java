/*
 * Loads one topic by id and maps the whole reply object onto a new Topic.
 */
package com.zallemex.apps.cao.api.topic;

import com.google.gson.Gson;
import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.api.model.Topic;

import org.json.JSONObject;

public class ApiTopicShow extends ApiCao {

    public ApiTopicShow(int id, int cid, int bcid) {
        this.addParam("id", id);
        // cid and bcid are sent only when they are non-zero, so passing zero leaves the parameter
        // out.
        if (cid != 0) {
            this.addParam("cid", cid);
        }
        if (bcid != 0) {
            this.addParam("bcid", bcid);
        }
        addParam("id", id);
    }

    /**
     * Null until a reply has been parsed.
     */
    public Topic topic;

    @Override
    protected String getPath() {
        return "topic/show";
    }

    @Override
    protected void parseResult(JSONObject jsonObject) {
        topic = new Gson().fromJson(jsonObject.toString(), Topic.class);

    }

}
