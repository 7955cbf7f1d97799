/*
 * Fetches the barrages of a tid from barrage/list, with the paging and cursor fields set by
 * ApiList, and maps data "list" into Barrage objects.
 */
package com.zallemex.apps.cao.api.barrage;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Barrage;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 弹幕列表
 */
public class ApiBarrageList extends ApiList<Barrage> {

    public ApiBarrageList(int tid,int cid, long timestamp) {
        // cid fills the page slot, so it is sent as "page", and ts is sent only when cid is not 1.
        super(cid, timestamp);
        addParam("tid",tid);
    }

    @Override
    protected String getUrl() {
        return "barrage/list";
    }

    @Override
    protected void parseObjectFailed(JSONObject data) {
        super.parseObjectFailed(data);
        // optString gives "" when "list" is missing, and Gson maps that to null, which leaves list
        // null.
        list = gson.fromJson(data.optString("list"), new TypeToken<ArrayList<Barrage>>() {
        }.getType());
    }
}
