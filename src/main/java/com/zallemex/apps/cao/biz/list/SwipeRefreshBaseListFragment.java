/*
 * Adds pull-to-refresh to the base list. The refresh layout is found after the base view setup, a
 * pull calls refresh, and the spinner stops when a reply or an error arrives. Cached data goes
 * through the same success path but keeps the spinner running until the network reply lands.
 */
package com.zallemex.apps.cao.biz.list;

import android.os.Bundle;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.framework.widget.swipe.MultiSwipeRefreshLayout;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;
import com.zallemex.framework.util.FileUtil;

public abstract class SwipeRefreshBaseListFragment<T, V> extends BaseListFragment<T, V> implements SwipeRefreshLayout.OnRefreshListener {

    private MultiSwipeRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout(view);
    }

    public void initRefreshLayout(View view) {
        refreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setSwipeableChildren(android.R.id.list, android.R.id.empty);//设置何view上触发下拉刷新
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void loadFromCache() {
        ApiList<T> result = (ApiList<T>) FileUtil.readObject(getCachePath());
        if (result != null) {
            // cache=true turns the spinner on while the cached page shows, signalling the refresh
            // that follows.
            loadSuccess(result, true);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onSuccess(ApiList<T> result) {
        loadSuccess(result, false);
    }

    public void loadSuccess(ApiList<T> result, boolean cache) {
        // The spinner state is set before the base handling, so an empty first page still stops
        // it.
        setRefreshing(cache);
        super.onSuccess(result);
    }

    @Override
    public void onError(ApiList<T> result) {
        setRefreshing(false);
        super.onError(result);
    }

    public void scrollTopAndRefresh() {
        try {
            // An exception from any step is printed and skips the steps after it.
            scrollToPosition(0);
            setRefreshing(true);
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRefreshing(boolean refreshing) {
        // The layout is null before onViewCreated, so calls made that early do nothing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    public MultiSwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_refresh_list;
    }
}
