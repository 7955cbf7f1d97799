/*
 * An adapter base that also supplies sticky section headers; the base list fragment requires one
 * whenever its widget is a StickyListHeadersListView.
 */
package com.zallemex.apps.cao.biz.list;

import android.content.Context;

import com.zallemex.framework.adpter.BaseAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class StickyHeadersAdapter<T> extends BaseAdapter<T> implements StickyListHeadersAdapter {

    protected StickyHeadersAdapter(Context context) {
        super(context);
    }
}
