/*
 * Fixes the list widget of the base list fragment to ListView.
 */
package com.zallemex.apps.cao.biz.list;

import android.widget.ListView;

public abstract class ListFragment<T> extends BaseListFragment<T, ListView> {

}
