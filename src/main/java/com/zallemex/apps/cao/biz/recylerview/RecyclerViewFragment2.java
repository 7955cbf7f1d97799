/*
 * A paged list that first shows the last saved first page from a cache file, then requests page 1
 * and asks for each next page when the list is scrolled to its end. handleData and handleError
 * fold every response into the adapter, switch the ViewSwitcher between the empty view at child 0
 * and the list at child 1, and set the footer state. pageIndex, nextCursor, loading and dataLoaded
 * are shared by these paths, and requestData copies pageIndex and pageSize into page and size
 * before the subclass builds each request.
 */
package com.zallemex.apps.cao.biz.recylerview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.widget.EmptyView;
import com.zallemex.framework.widget.LoadMoreLayout;

import java.io.File;
import java.util.List;

public abstract class RecyclerViewFragment2<T> extends BaseFragment implements ApiListener {
    public static Gson gson = new Gson();
    public RecyclerView recyclerView;
    // viewAnimator, messageView and linearLayoutManager are the names HomeListFragment reads; each
    // refers to the same object as viewSwitcher, emptyView and layoutManager.
    public ViewSwitcher viewSwitcher, viewAnimator;
    public EmptyView emptyView, messageView;
    public RecyclerAdapter2<RecyclerView.ViewHolder, T> adapter;
    public int pageSize = 20;
    /**
     * pageIndex starts at 1 and refresh resets it there; loadMore raises it, and handleError
     * lowers it again after a failed later page. nextCursor is reset to 0 by refresh and otherwise
     * holds the latest handled response's cursor.
     */
    public int pageIndex = 1;
    public long nextCursor = 0;
    /** pageIndex/pageSize as of the last request, under the names HomeListFragment reads. */
    protected int page = 1, size = pageSize, typeBase;
    protected LinearLayoutManager layoutManager, linearLayoutManager;
    protected String cacheFilePath;
    /**
     * True from a loadMore call until its response is handled, so further scrolls cannot start
     * overlapping page requests.
     */
    protected boolean loading = false;
    /**
     * Set by handleData for cached or network data alike, and stops a late cache read from
     * replacing what is already shown.
     */
    protected boolean dataLoaded = false;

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
        return R.layout.fragment_recylerview2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each subclass gets its own cache file, named after its simple class name, inside the app
        // cache directory.
        cacheFilePath = getActivity().getCacheDir() + File.separator + getClass().getSimpleName();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        viewSwitcher = viewAnimator = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        layoutManager = linearLayoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        emptyView = messageView = (EmptyView) view.findViewById(R.id.empty);
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache is read on a background thread while the network request starts, so either
        // result may be handled first.
        loadCache();
        refresh();
    }

    public void loadCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ApiList<T> list = (ApiList<T>) FileUtil.readObject(cacheFilePath);
                    // Only a non-empty cached list is shown; read failures are printed and
                    // otherwise ignored.
                    if (list != null && list.items != null && !list.items.isEmpty()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 网络数据已返回时不再显示缓存
                                if(!dataLoaded) {
                                    handleData(list);
                                }
                            }
                        });
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void saveCache(final ApiList<T> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.writeObject(cacheFilePath, list, false);
            }
        }).start();
    }

    public void refresh() {
        pageIndex = 1;
        nextCursor = 0;
        requestData();
    }

    /**
     * Ignored while a page request is outstanding; otherwise the footer shows loading, pageIndex
     * advances to the next page and that page is requested.
     */
    public void loadMore() {
        if(!loading) {
            if(this.adapter.loadMoreState != LoadMoreLayout.State.STATE_LOADING) {
                setLoadMoreState(LoadMoreLayout.State.STATE_LOADING);
            }
            pageIndex = pageIndex + 1;
            loading = true;
            requestData();
        }
    }

    synchronized public void handleData(ApiList<T> apiList) {
        // A first page replaces the list and, when it has items, is saved to the cache file.
        // Because the adapter was just cleared, the empty view is chosen only by the response
        // having no items, and that branch returns before the cursor and flags are touched.
        if (pageIndex == 1) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            if(adapter.isEmpty() && (apiList.items == null || apiList.items.isEmpty())) {
                viewSwitcher.setDisplayedChild(0);
                emptyView.setEmptyImage(R.drawable.default_no_data);
                emptyView.showEmpty();
                return;
            }
            viewSwitcher.setDisplayedChild(1);
            saveCache(apiList);
        }

        // startRow is the first row after the data items, leaving out the footer: 20 items plus
        // the footer give a count of 21 and a startRow of 20.
        int startRow = adapter.hasFooter ? adapter.getItemCount() - 1 : adapter.getItemCount();
        nextCursor = apiList.cursor;
        loading = false;
        dataLoaded = true;
        if (apiList.items != null && !apiList.items.isEmpty()) {
            adapter.addAll(apiList.items);
            adapter.notifyItemRangeInserted(startRow, apiList.items.size());
            setLoadMoreState(LoadMoreLayout.State.STATE_DEFAULT);
        } else {
            setLoadMoreState(LoadMoreLayout.State.STATE_NO_DATA);
        }

        // A known total that the loaded items have reached marks the end, e.g. a total of 45 after
        // pages of 20, 20 and 5; a total of 0 is treated as unknown.
        if (!(apiList.total != 0 && apiList.total == adapter.getItems().size())) {
            return;
        }
        setLoadMoreState(LoadMoreLayout.State.STATE_NO_DATA);
    }

    synchronized public void handleError(ApiList<T> apiList) {
        // An error on a still-empty first page shows the empty view; otherwise a no-data error
        // marks the footer finished, and any other error resets the footer and shows the message
        // as a toast.
        if (pageIndex == 1 && adapter.isEmpty()) {
            viewSwitcher.setDisplayedChild(0);
            emptyView.setEmptyImage(R.drawable.default_no_data);
            emptyView.showEmpty();
        } else {
            if(apiList.isNoData()) {
                viewSwitcher.setDisplayedChild(1);
                setLoadMoreState(LoadMoreLayout.State.STATE_NO_DATA);
            } else {
                viewSwitcher.setDisplayedChild(1);
                setLoadMoreState(LoadMoreLayout.State.STATE_DEFAULT);
                ToastUtil.show(activity, apiList.getMessage());
            }
        }
        // Undoes loadMore's increment so the failed page is asked for again: a failure on page 3
        // leaves pageIndex at 2, and the next loadMore requests 3.
        if(pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        loading = false;
    }

    public void loadData() {
        refresh();
    }

    public void requestData() {
        // page and size are set first because createApiList may read them to build the request.
        page = pageIndex;
        size = pageSize;
        ApiList<T> apiList = createApiList();
        if (apiList != null) {
            apiList.getRequest(activity, null, false, false, this);
        }
    }

    protected LinearLayoutManager createLayoutManager() {
        return new ListLayoutManager(activity);
    }

    protected abstract RecyclerAdapter2<RecyclerView.ViewHolder, T> createAdapter();

    protected abstract ApiList<T> createApiList();

    public void addItems(List<T> list) {
        adapter.addAll(list);
    }

    public void setLoadMoreState(LoadMoreLayout.State state) {
        //更新列表状态
        if(adapter != null && adapter.hasFooter) {
            adapter.setLoadMoreState(state);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }

    }
}
