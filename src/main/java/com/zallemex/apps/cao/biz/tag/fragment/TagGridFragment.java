package com.zallemex.apps.cao.biz.tag.fragment;

import android.app.Activity;
import android.content.Context;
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

/**
 * Grid of the current tag's topics whose loading and paging state is reported to the hosting
 * TagActivity.
 */
public class TagGridFragment extends SwipeRefreshGridFragment<Topic> {

    TagActivity tagActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // tagActivity stays null under any other host, and the null checks below then turn loading
        // and caching into no-ops.
        if(activity instanceof TagActivity) {
            tagActivity = (TagActivity)activity;
        }

        // Set on attach so the first request asks for 30 topics per page.
        pageSize = 30;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the other uses, this dereferences tagActivity without a null check, so it needs a
        // TagActivity host.
        tagActivity.getTitleView().setOnClickListener(new View.OnClickListener() {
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
        // Runs after super so the activity receives the page and time already updated by the
        // refresh.
        if(tagActivity != null) tagActivity.syncPageInfo(page, time);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if(tagActivity != null) tagActivity.syncPageInfo(page, time);
    }

    @Override
    public BaseAdapter<Topic> createAdapter() {
        // Three columns, each a third of the screen width less 10dp; on a 1080px screen at density
        // 3 that is 360 - 30 = 330px.
        getGridView().setNumColumns(3);
        getGridView().setColumnWidth(ScreenUtil.getScreenWidth((Context) activity)/3 - ScreenUtil.dip2px(activity, 10));
        getGridView().setSelector(R.color.transparent);
        getGridView().setVerticalSpacing(ScreenUtil.dip2px(activity, 3));
        getGridView().setHorizontalSpacing(ScreenUtil.dip2px(activity, 3));
        return new ThemeGridAdapter(activity);
    }

    @Override
    public String getCachePath() {
        // The cache file is named per tag, so different tags do not share cached lists; null means
        // no cache without a TagActivity.
        return tagActivity != null ? getActivity().getCacheDir() + File.separator + cacheKey + "_" + tagActivity.tag + ".cache" : null;
    }

    @Override
    public ApiList<Topic> createListApi() {
        return tagActivity != null ? new ApiTagTopicList(tagActivity.tag, page, pageSize, time) : null;
    }

    @Override
    public void loadData() {
        ApiList<Topic> api = createListApi();
        if(api != null) {
            // Results go to the activity rather than this fragment's own list handling.
            api.request(getActivity(), null, false, false, new ApiListener<ApiList<Topic>>() {
                @Override
                public void onSuccess(ApiList<Topic> apiBase) {
                    if(tagActivity != null) tagActivity.onLoadSuccess(apiBase);
                }

                @Override
                public void onFailure(ApiList<Topic> apiBase) {
                    if(tagActivity != null) tagActivity.onLoadFailure(apiBase);
                }
            });
        }
    }

    /**
     * Lets the activity put back paging state, matching the values it received through
     * syncPageInfo.
     */
    public void setPageInfo(int page, long time) {
        this.page = page; this.time = time;
    }

}
