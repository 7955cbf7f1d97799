/*
 * Search list for Topic results, where both createApiList and createAdapter return null, so it
 * supplies neither a request nor an adapter.
 */
package com.zallemex.apps.cao.biz.search.fragment;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.topic.model.Topic;
import com.zallemex.framework.adpter.BaseAdapter;

public class SearchTagFragment extends SearchChildFragment<Topic> {

    @Override
    public ApiList<Topic> createApiList() {
        return null;
    }

    @Override
    public BaseAdapter<Topic> createAdapter() {
        return null;
    }
}
