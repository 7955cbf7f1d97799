/*
 * Shows the topics of the host TagActivity's tag as a three-column grid, fetched 30 at a time. The
 * tag comes from the host, so without a TagActivity host the cache path and the request are null
 * and loadData does nothing. loadData builds a fresh ApiTagTopicList from the current page,
 * pageSize and cursor, and passes the result to this fragment's onSuccess or onError. setPageInfo
 * sets the page and cursor used by the next request.
 */
package com.zallemex.apps.cao.biz.tag.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.topic.ApiTagTopicList;
import com.zallemex.apps.cao.api.topic.model.Topic;
import com.zallemex.apps.cao.biz.list.SwipeRefreshGridFragment;
import com.zallemex.apps.cao.biz.tag.TagActivity;
import com.zallemex.apps.cao.biz.tag.adapter.ThemeGridAdapter;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.ScreenUtil;

import java.io.File;

public class TagGridFragment extends SwipeRefreshGridFragment<Topic> {

    TagActivity tagActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof TagActivity) {
            tagActivity = (TagActivity)activity;
        }

        // Set on attach so the value is in place before createApiList reads it.
        pageSize = 30;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tagActivity is used here without a null check, so this needs a TagActivity host that
        // contains a tv_title view.
        tagActivity.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a quick double tap on the title scrolls back to the top
                if(!Util.isFastDoubleClick()) return;
                scrollToPosition(0);
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void loadMore() {
        super.loadMore();
    }

    @Override
    public BaseAdapter<Topic> createAdapter() {
        getListView().setNumColumns(3);
        // Each column is a third of the screen width minus the dip2px value. With a 1080 px width
        // and dip2px returning 30, that is 1080/3 − 30 = 330 px.
        getListView().setColumnWidth(ScreenUtil.getScreenWidth(activity)/3 - ScreenUtil.dip2px(activity, 10));
        getListView().setSelector(R.color.transparent);
        getListView().setVerticalSpacing(ScreenUtil.dip2px(activity, 3));
        getListView().setHorizontalSpacing(ScreenUtil.dip2px(activity, 3));
        return new ThemeGridAdapter(activity);
    }

    @Override
    public String getCachePath() {
        // With cacheKey "k" and tag "cat", the file is k_cat.cache in the activity's cache
        // directory, so each tag keeps its own cache.
        return tagActivity != null ? getActivity().getCacheDir() + File.separator + cacheKey + "_" + tagActivity.tag + ".cache" : null;
    }

    @Override
    public ApiList<Topic> createApiList() {
        return tagActivity != null ? new ApiTagTopicList(tagActivity.tag, page, pageSize, cursor) : null;
    }

    @Override
    public void loadData() {
        ApiList<Topic> api = createApiList();
        if(api != null) {
            // The live TagActivity keeps no grid state, so the results go to this fragment's own list.
            api.request(getActivity(), null, false, false, new ApiListener<ApiList<Topic>>() {
                @Override
                public void onSuccess(ApiList<Topic> apiBase) {
                    TagGridFragment.this.onSuccess(apiBase);
                }

                @Override
                public void onFailure(ApiList<Topic> apiBase) {
                    TagGridFragment.this.onError(apiBase);
                }
            });
        }
    }

    public void setPageInfo(int page, long time) {
        this.page = page; this.cursor = time;
    }

}
