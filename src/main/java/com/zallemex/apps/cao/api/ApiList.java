/*
 * Base for paged lists. The constructors send "page", and the "ts" cursor past page 1. A
 * successful reply copies ts, total and page out of "data" into the fields. afterParse then points
 * list and items at the same ArrayList, whichever one the subclass filled. All the end-of-list
 * checks come down to isServerError, so they mean "the server sent an error code".
 */
package com.zallemex.apps.cao.api;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * API列表基类
 */
public abstract class ApiList<T> extends ApiCao implements Serializable {
    public ArrayList<T> list;
    /** The same list under the name newer classes and screens use; see afterParse. */
    public ArrayList<T> items;
    /** The reply's ts (next-page cursor), under each name the classes and screens use. */
    public long timestamp = 0, cursor = 0, nextCursor = 0, ts = 0;
    public int total = 0;
    public int page = 0;

    protected ApiList() {
    }

    public ApiList(int page, long timestamp) {
        addParam("page", page);
        // Page 1 never sends ts. Page 2 with timestamp 0 sends only "page".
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
        // Every cursor name gets the same value, and it is 0 when the reply has no "ts".
        timestamp = cursor = nextCursor = ts = data.optLong("ts", 0);
        total = data.optInt("total", 0);
        page = data.optInt("page", 0);
        super.parseObjectFailed(data);
    }

    /**
     * For error callbacks: true when the server answered with an error code (the list has nothing
     * more to give), false when the network or the reply failed. Screens ask under several names.
     */
    public boolean isNoMore() {
        return isServerError();
    }

    public boolean isEnd() {
        return isNoMore();
    }

    public boolean isEmpty() {
        return isNoMore();
    }

    public boolean isEmptyData() {
        return isNoMore();
    }

    public boolean isNoData() {
        return isNoMore();
    }

    /**
     * hasMore is also true after a network or parse failure, because only server error codes count
     * as no more.
     */
    public boolean hasMore() {
        return !isNoMore();
    }

    @Override
    protected void afterParse() {
        // Both names then hold the same list object. When neither was filled, both stay null.
        if (items == null) items = list;
        if (list == null) list = items;
    }

}
