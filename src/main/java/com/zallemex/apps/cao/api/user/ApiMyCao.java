/*
 * Reuses ApiTopicList's request and paging with a null first argument and the given user id,
 * overriding only the endpoint path.
 */
package com.zallemex.apps.cao.api.user;

import com.zallemex.apps.cao.api.topic.ApiTopicList;
import com.zallemex.apps.cao.constants.Url;

/**
 * The topics a user has barraged on (the profile's cao tab), paged like the other topic lists.
 */
public class ApiMyCao extends ApiTopicList {

    public ApiMyCao(String userId, int page, int size, long cursor) {
        super(null, userId, page, size, cursor);
    }

    @Override
    protected String getPath() {
        return Url.TOPIC_TIMELINE_USER_BARRAGE;
    }
}
