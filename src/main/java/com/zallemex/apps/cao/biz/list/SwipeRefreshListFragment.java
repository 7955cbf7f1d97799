/*
 * Fixes the widget type of the swipe-refresh list to ListView.
 */
package com.zallemex.apps.cao.biz.list;

import android.widget.ListView;

public abstract class SwipeRefreshListFragment <T> extends SwipeRefreshBaseListFragment<T, ListView> {

}
