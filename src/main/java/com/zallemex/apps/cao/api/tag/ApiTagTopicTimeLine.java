/*
 * Fetches the topic timeline for one tag by adding the tag to the paged timeline parameters.
 */
package com.zallemex.apps.cao.api.tag;

import com.zallemex.apps.cao.api.topic.ApiTopicTimeLineUser;

public class ApiTagTopicTimeLine extends ApiTopicTimeLineUser {

    public ApiTagTopicTimeLine(String tag, int page, int surver, long time) {
        // surver goes into the page size slot of the three-argument parent constructor.
        super(page, surver, time);
        addParam("tag", tag);
    }

    @Override
    protected String getPath() {
        return "tag/topic/timeline";
    }
}
