/*
 * Lists the latest topics through TopicAdapter in a three-column grid. Each page is loaded with a
 * request built from the inherited pageIndex and nextCursor.
 */
package com.zallemex.apps.cao.biz.discover.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.topic.ApiTopicTimeLineLatest;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.SwipeRefreshRecyclerViewFragment2;

public class DiscoverNewFragment extends SwipeRefreshRecyclerViewFragment2 {

    @Override
    public RecyclerAdapter2 createAdapter() {
        return new TopicAdapter(activity);
    }

    @Override
    protected ApiList createApiList() {
        // Builds a new request on each call, so it carries whatever page and cursor the base class
        // holds at that moment.
        return new ApiTopicTimeLineLatest(pageIndex, nextCursor);
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        return layoutManager;
    }

    // The last item spans the full row
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            // The count is read on each call, so the full-width slot follows the end of the list
            // as pages are added.
            if (i == adapter.getItemCount() - 1) {
                return 3;
            }
            return 1;
        }
    };

}
