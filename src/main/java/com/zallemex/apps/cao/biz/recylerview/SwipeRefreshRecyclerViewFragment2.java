/*
 * Wraps the paged list in a pull-to-refresh layout: a pull calls refresh, and every handled
 * response or error stops the spinner before the shared list handling runs.
 */
package com.zallemex.apps.cao.biz.recylerview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.framework.widget.swipe.MultiSwipeRefreshLayout;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;
import com.zallemex.framework.api.ApiBase;

public abstract class SwipeRefreshRecyclerViewFragment2<T> extends RecyclerViewFragment2<T> implements SwipeRefreshLayout.OnRefreshListener {
    /** refreshLayout is the same view under the name HomeListFragment reads. */
    protected MultiSwipeRefreshLayout swipeRefreshLayout, refreshLayout;

    @Override
    public void onSuccess(ApiBase result) throws Exception {
        handleData((ApiList<T>) result);
    }

    @Override
    public void onError(ApiBase result) throws Exception {
        handleError((ApiList<T>) result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_recyleview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The refresh layout is wired before super.onViewCreated builds the list, and both the
        // list and the empty view are passed as its swipeable children.
        swipeRefreshLayout = refreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view, R.id.empty);
        swipeRefreshLayout.setOnRefreshListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void handleData(ApiList<T> apiList) {
        // The spinner is stopped for any handled response, including later pages and cached data.
        setRefreshing(false);
        super.handleData(apiList);
    }

    @Override
    public void handleError(ApiList<T> apiList) {
        setRefreshing(false);
        super.handleError(apiList);
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }

    /**
     * Jumps to the first row and shows the spinner directly, since this refresh is started in code
     * rather than by a pull, then reloads page 1.
     */
    public void scrollToTopAndRefresh() {
        recyclerView.scrollToPosition(0);
        setRefreshing(true);
        onRefresh();
    }
}
