/*
 * Topic list request that keeps ApiTopicList's paging and parsing unchanged and only points it at
 * PATH_DISCOVER_NEWEST.
 */
package com.zallemex.apps.cao.api.discover;

import com.zallemex.apps.cao.api.topic.ApiTopicList;

public class ApiDiscoverNewest extends ApiTopicList {
    public ApiDiscoverNewest(int page, int size, long ts) {
        super(page, size, ts);
    }

    @Override
    protected String getPath() {
        return PATH_DISCOVER_NEWEST;
    }
}
