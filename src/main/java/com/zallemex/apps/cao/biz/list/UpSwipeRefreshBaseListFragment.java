/*
 * Base for lists that react to reaching the top instead of the bottom. Pull-to-refresh is disabled
 * and the load-more footer is removed. Its own scroll overrides replace the bottom check of the
 * base, so automatic loadMore and the forwarded scroll listener never run. refresh and onRefresh
 * do nothing, so the base lifecycle only loads the cache, and a subclass must start loading
 * itself, for example from its OnFirstItemVisibleListener.
 */
package com.zallemex.apps.cao.biz.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.swipe.MultiSwipeRefreshLayout;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;

public abstract class UpSwipeRefreshBaseListFragment<T, V> extends BaseListFragment<T, V> implements SwipeRefreshLayout.OnRefreshListener {

    private boolean atTop;

    private MultiSwipeRefreshLayout refreshLayout;
    private OnFirstItemVisibleListener firstItemListener;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initRefreshLayout(view);

        super.onViewCreated(view, savedInstanceState);

        removeFooter();
        // getEmptyView returns null when the layout has no empty view, so this line needs one.
        getEmptyView().setVisibility(View.GONE);//隐藏空页面
    }

    public void initRefreshLayout(View view) {
        refreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setSwipeableChildren(android.R.id.list, android.R.id.empty);//设置何view上触发下拉刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(false);//不能下拉刷新
    }

    //记录是否滑到了顶部
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstItemListener != null) {
            // With 30 rows and a first visible row of 0, atTop is true; an empty list never counts
            // as at the top.
            this.atTop = totalItemCount > 0 && firstVisibleItem == 0;
        }
    }

    public void setFirstItemListener(OnFirstItemVisibleListener l) {
        this.firstItemListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Fires once per stop at the top, and only when a listener is set.
            if (firstItemListener != null && atTop) {
                firstItemListener.onReachTop();
            }
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onRefresh() {

    }

    public abstract void scrollTopAndRefresh();

    public void setRefreshing(boolean refreshing) {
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
