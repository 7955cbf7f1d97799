/*
 * Uses the user timeline request, with its optional type and userid parameters and its Topic list
 * parsing, against topic/timeline/user/barrage.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.topic.ApiTopicTimeLineUser;

public class ApiTopicTopicTimeLineUserBarrage extends ApiTopicTimeLineUser {


    public ApiTopicTopicTimeLineUserBarrage(String type, String userId, int page, int pagesize, long time) {
        super(type, userId, page, pagesize, time);
    }

    @Override
    protected String getPath() {
        return "topic/timeline/user/barrage";
    }


}
