/*
 * Contract for list fragments: build the request and the adapter, reload from the first page or
 * load the current page, and style the empty view for each failure kind.
 */
package com.zallemex.apps.cao.biz.list;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.widget.EmptyView;

public interface OnNetListener<T> {

    ApiList<T> createApiList();

    BaseAdapter<T> createAdapter();

    void refresh();

    void loadData();

    void showEmptyHint(EmptyView emptyview);

    void showNetworkError(EmptyView emptyview);

    void showServerError(EmptyView emptyview);
}
