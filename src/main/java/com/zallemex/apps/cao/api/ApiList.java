package com.zallemex.apps.cao.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * API列表基类
 */
public abstract class ApiList<T> extends ApiCao implements Serializable {
    public ArrayList<T> list;
    public long timestamp = 0;
    public int total = 0;
    public int page = 0;

    protected ApiList() {
    }

    public ApiList(int page, long timestamp) {
        addParam("page", page);
        if (page != 1) {
            if (timestamp != 0) {
                addParam("ts", timestamp);
            }
        }
    }

    public ApiList(int page, int size, long timestamp) {
        this(page, timestamp);
        addParam("size", size);
    }

    @Override
    protected void parseObjectFailed(JSONObject data) {
        timestamp = data.optLong("ts", 0);
        total = data.optInt("total", 0);
        page = data.optInt("page", 0);
    }

}
