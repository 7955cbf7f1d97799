/*
 * Uses a GridView as the list widget, inflated from its own grid layout.
 */
package com.zallemex.apps.cao.biz.list;

import android.widget.GridView;

import com.zallemex.apps.cao.R;

public abstract class SwipeRefreshGridFragment<T> extends SwipeRefreshBaseListFragment<T, GridView> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_grid;
    }
}
