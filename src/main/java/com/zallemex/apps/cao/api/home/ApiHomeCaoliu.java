/*
 * Home feed topic list that keeps ApiTopicList's paging and parsing unchanged and targets
 * PATH_HOME_CAOLIU.
 */
package com.zallemex.apps.cao.api.home;

import com.zallemex.apps.cao.api.topic.ApiTopicList;

public class ApiHomeCaoliu extends ApiTopicList {
    public ApiHomeCaoliu(int page, int size, long ts) {
        super(page, size, ts);
    }

    @Override
    protected String getPath() {
        return PATH_HOME_CAOLIU;
    }
}
