/*
 * A pull-to-refresh list with sticky section headers; its adapter must be a StickyHeadersAdapter.
 */
package com.zallemex.apps.cao.biz.list;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.util.Util;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class SwipeRefreshStickyListFragment<T> extends SwipeRefreshBaseListFragment<T, StickyListHeadersListView> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_stickyheaderslist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.checkVersion();
        // Devices whose brand string contains this value get a software layer for the list, since
        // the log notes that hardware rendering fails there.
        if (Build.BRAND.contains("OPPO")) {
            Log.d(getClass().getName(), "oppo can not go with hardwareR");
            getListView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
