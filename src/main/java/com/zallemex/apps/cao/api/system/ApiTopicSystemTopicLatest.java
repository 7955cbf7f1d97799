/*
 * Reuses the paged topic timeline request and its Topic list parsing, and only points it at
 * system/topic/latest.
 */
package com.zallemex.apps.cao.api.system;

import com.zallemex.apps.cao.api.topic.ApiTopicTimeLineUser;

public class ApiTopicSystemTopicLatest extends ApiTopicTimeLineUser {

    public ApiTopicSystemTopicLatest(int page, long time) {
        super(page, time);
    }

    @Override
    protected String getPath() {
        return "system/topic/latest";
    }
}
