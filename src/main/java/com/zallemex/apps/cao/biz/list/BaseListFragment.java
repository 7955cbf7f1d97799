/*
 * Base fragment for paged lists that wires any AbsListView or a StickyListHeadersListView to an
 * adapter, an empty view and a load-more footer, then drives requests through createApiList. On
 * activity creation it shows any cached first page and calls refresh. refresh resets page and
 * cursor, and loadMore advances page; both end in loadData, whose reply lands in onSuccess or
 * onError. A first page replaces the adapter contents and is cached to a file, while later pages
 * are added on. The footer state also gates automatic loading: stopping a scroll at the bottom
 * calls loadMore until showNoMoreFooter switches that off.
 */
package com.zallemex.apps.cao.biz.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.widget.EmptyView;
import com.zallemex.framework.widget.LoadMoreLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * DefaultView here is a type parameter for the list widget, not the DefaultView class;
 * onViewCreated throws IllegalArgumentException unless it is an AbsListView or a
 * StickyListHeadersListView.
 */
public abstract class BaseListFragment<T, DefaultView> extends BaseFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, OnLastItemVisibleListener, OnNetListener<T>,
        ApiListener<ApiList<T>> {

    /**
     * The simple class name, set in onCreate; it is used in log lines and as the cache file
     * prefix.
     */
    protected String logTag;
    /**
     * One-based page index: refresh sets it to 1, loadMore adds one before requesting, and onError
     * takes that back on failure.
     */
    protected int page = 1;
    protected int pageSize = 10;
    /**
     * Reset to 0 by refresh and replaced by result.cursor after each successful reply.
     */
    protected long cursor = 0;

    private LoadMoreLayout footerLayout;
    /**
     * A secondary listener that receives every scroll event after this class's own checks.
     */
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Only whether it is null matters: non-null allows an automatic loadMore at the bottom, and
     * showNoMoreFooter clears it to stop further loads.
     */
    private OnLastItemVisibleListener lastItemListener;

    /**
     * Computed in onScroll and read once scrolling turns idle.
     */
    private boolean atBottom;

    private DefaultView listView;
    private BaseAdapter<T> adapter;

    EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag = getClass().getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Unchecked cast; the view with the list id must match the type argument.
        listView = (DefaultView) view.findViewById(android.R.id.list);

        //空页面
        emptyView = (EmptyView) view.findViewById(android.R.id.empty);
        //网络错误
        if (emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the empty view retries from the first page.
                    emptyView.showLoading();
                    refresh();
                }
            });
        }

        //加载更多
        footerLayout = new LoadMoreLayout(getActivity());
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The footer is added before the adapter is set, because older ListView versions reject
        // footers added afterwards; failures are only logged.
        addFooter();

        adapter = createAdapter();

        if (listView instanceof AbsListView) {
            ((AbsListView) listView).setOnScrollListener(this);
            if (emptyView != null) {
                ((AbsListView) listView).setEmptyView(emptyView);
            }
            ((AbsListView) listView).setAdapter(adapter);
            ((AbsListView) listView).setOnItemClickListener(this);
            ((AbsListView) listView).setOnItemLongClickListener(this);
        } else if (listView instanceof StickyListHeadersListView) {
            ((StickyListHeadersListView) listView).setOnScrollListener((AbsListView.OnScrollListener) this);
            ((StickyListHeadersListView) listView).setOnItemClickListener((AdapterView.OnItemClickListener) this);
            ((StickyListHeadersListView) listView).setOnItemLongClickListener((AdapterView.OnItemLongClickListener) this);

            if (emptyView != null) {
                ((StickyListHeadersListView) listView).setEmptyView(emptyView);
            }

            // A StickyListHeadersListView needs a StickyHeadersAdapter, so createAdapter must
            // return one for such lists.
            if (adapter instanceof StickyHeadersAdapter) {
                ((StickyListHeadersListView) listView).setAdapter((StickyHeadersAdapter) adapter);
            } else {
                throw new IllegalArgumentException(adapter + " must be an instance of StickyHeadersAdapter ");
            }
        } else {
            throw new IllegalArgumentException(listView + " must be an instance of AbsListView or StickyListHeadersListView ");
        }

        setLastItemListener(this);
        // Image loading pauses during flings but not during slow scrolls.
        setScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }

    public void loadFromCache() {
        // readObject gives null when no cache exists, and the list is then left untouched.
        ApiList<T> result = (ApiList<T>) FileUtil.readObject(getCachePath());
        if (result != null) {
            onSuccess(result);
        }
    }

    public String getCachePath() {
        // Without arguments, userid is null, so a class named UserFragment caches to
        // "<cacheDir>/UserFragment_null.cache"; with userid 42 it uses "UserFragment_42.cache".
        String userid = getArguments() == null ? null : getArguments().getString("userid");
        return getActivity().getCacheDir() + File.separator + logTag + "_" + userid + ".cache";
    }

    public void addFooter() {
        try {
            if (listView instanceof ListView) {
                ((ListView)listView).addFooterView(footerLayout);
            } else if (listView instanceof StickyListHeadersListView) {
                ((StickyListHeadersListView)listView).addFooterView(footerLayout);
            }
        } catch (Exception e) {
            L.error(logTag, e.getMessage());
        }
    }

    public void removeFooter() {
        try {
            if (listView instanceof ListView) {
                ((ListView)listView).removeFooterView(footerLayout);
            } else if (listView instanceof StickyListHeadersListView) {
                ((StickyListHeadersListView)listView).removeFooterView(footerLayout);
            }
        } catch (Exception e) {
            L.error(logTag, e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cached page shows at once, and refresh then replaces it; page is still 1, so the
        // cache goes through the first-page path and is written back.
        loadFromCache();
        refresh();
    }

    @Override
    public void refresh() {
        this.page = 1;
        this.cursor = 0;
        loadData();
    }

    @Override
    public void loadData() {
        ApiList<T> api = createApiList();
        // A null request sends nothing, so onSuccess and onError are not called from here.
        if (api != null) {
            api.requestList(getActivity(), null, false, false, this);
        }
    }

    //是否需要重写上拉加载更多
    @Override
    public void loadMore() {
        // The page moves forward before the request; onError moves it back if the request fails.
        this.page++;
        // The loading state also stops onScrollStateChanged from starting a second load.
        showLoadingFooter();
        loadData();
    }

    @Override
    public void onSuccess(ApiList<T> result) {
        // A first page replaces the adapter contents; later pages are added to them.
        if (page == 1) {
            clearAdapter();
            // An empty first page shows the empty view and returns before the cache write and the
            // footer update.
            if (result.items.size() == 0) {
                if (emptyView != null) {
                    emptyView.showEmpty();
                    showNetworkError(emptyView);
                }
                return;
            }
            FileUtil.writeObject(getCachePath(), result, false);
        }

        cursor = result.cursor;
        setItems(result.items);
        notifyChanged();

        // With total 25, once the adapter holds 25 items the no-more footer shows; a total of 0
        // always keeps the default footer.
        if (result.total != 0 && result.total == getItemCount()) {
            showNoMoreFooter();
        } else {
            showDefaultFooter();
        }
    }

    @Override
    public void onError(ApiList<T> result) {
        L.debug(logTag, "failure");

        // Undoes the increment from loadMore, so a failed page 3 leaves page at 2 and the next
        // loadMore retries page 3.
        if (page != 1) {
            page--;
        }

        // The empty view appears only when the first page fails with nothing shown; otherwise the
        // current items stay and the footer reports the error.
        if (page == 1 && isAdapterEmpty()) {
            if (emptyView != null) {
                emptyView.showEmpty();
                // isNoMore picks the network-error hook, isEmptyData the empty hint, and anything
                // else the server-error hook.
                if (result.isNoMore()) {
                    showNetworkError(emptyView);
                } else if (result.isEmptyData()) {
                    showEmptyHint(emptyView);
                } else {
                    showServerError(emptyView);
                }
            }
        } else {
            if (result.isNoMore()) {
                showNoMoreFooter();
            } else {
                // A failed later page shows the server's message and resets the footer, so the
                // next scroll can retry.
                ToastUtil.show(getActivity(), result.getErrorMessage());
                showDefaultFooter();
            }
        }
    }

    //创建空界面提示
    @Override
    public void showEmptyHint(EmptyView emptyview) {
        // By default all three hooks set the same image; override them to tell the cases apart.
        emptyview.setImageRes(R.drawable.default_no_data);
    }

    //网络错误
    @Override
    public void showNetworkError(EmptyView emptyview) {
        emptyview.setImageRes(R.drawable.default_no_data);
    }

    //服务器错误
    @Override
    public void showServerError(EmptyView emptyview) {
        emptyview.setImageRes(R.drawable.default_no_data);
    }

    public void clearAdapter() {
        System.out.println("mBaseAdapter=" + adapter);
        adapter.clear();
    }

    public void setItems(List<T> items) {
        // Goes through addAll, which follows clearAdapter on a first page and adds to the existing
        // items on later pages.
        adapter.addAll(items);
    }

    public boolean isAdapterEmpty() {
        return adapter.isEmpty();
    }

    public void appendItems(List<T> items) {
        adapter.appendAll(items);
    }

    public void updateItem(T item) {
        adapter.refreshItem(item);
    }

    public void removeItems(List<T> items) {
        adapter.removeAll(items);
    }

    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }

    public T getItemAt(int position) {
        return adapter.getItem(position);
    }

    public T getItemSafe(int position) {
        // Returns null instead of throwing for positions outside 0 to count-1, such as -1 or the
        // footer's position.
        return position >= 0 && position < adapter.getCount() ? adapter.getItem(position) : null;
    }

    public boolean removeItem(T item) {
        return adapter.remove(item);
    }

    public int getItemCount() {
        return adapter.getCount();
    }

    @Override
    public abstract BaseAdapter<T> createAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public final void setScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }

    public final void setLastItemListener(OnLastItemVisibleListener l) {
        this.lastItemListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastItemListener != null) {
            // Bottom means the visible rows reach one short of the end: with 20 rows, a first
            // visible row of 12 and 7 rows visible gives 19 >= 19.
            this.atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Loads only when scrolling stops at the bottom, automatic loading is on and no load
            // is running, so one fling starts at most one request.
            if (lastItemListener != null && atBottom && footerLayout.getState() != LoadMoreLayout.State.STATE_LOADING) {
                loadMore();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void showLoadingFooter() {
        footerLayout.setState(LoadMoreLayout.State.STATE_LOADING);
    }

    public void showDefaultFooter() {
        footerLayout.setState(LoadMoreLayout.State.STATE_DEFAULT);
        // Re-enables tapping the footer and automatic loading after a no-more state.
        footerLayout.setEnabled(true);
        setLastItemListener(this);
    }

    public void showNoMoreFooter() {
        footerLayout.setState(LoadMoreLayout.State.STATE_NO_DATA);
        // Clearing the last-item listener stops onScrollStateChanged from loading further pages.
        setLastItemListener(null);
        footerLayout.setEnabled(false);
    }

    public void scrollToPosition(int position) {
        // Only ListView and StickyListHeadersListView are handled; any other list widget throws
        // IllegalArgumentException.
        if (listView instanceof ListView) {
            ((ListView) listView).setSelection(position);
        } else if (listView instanceof StickyListHeadersListView) {
            ((StickyListHeadersListView) listView).setSelection(position);
        } else {
            throw new IllegalArgumentException(getListView() + " must be an instance of AbsListView or StickyListHeadersListView ");
        }
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public LoadMoreLayout getFooterLayout() {
        return footerLayout;
    }

    public DefaultView getListView() {
        return listView;
    }
}
