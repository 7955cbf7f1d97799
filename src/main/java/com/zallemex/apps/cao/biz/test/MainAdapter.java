/*
 * Feeds a sticky-header list with 20 fixed rows. Each row and each header is a freshly inflated
 * item_test view labelled with its position. Because the header id equals the position, every row
 * gets its own header.
 */
package com.zallemex.apps.cao.biz.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.adpter.BaseAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MainAdapter extends BaseAdapter implements StickyListHeadersAdapter {


    public MainAdapter(Context context) {
        super(context);
    }


    @Override
    public int getCount() {
        // Fixed size; the adapter holds no data of its own.
        return 20;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.item_test, null);
        TextView textview = (TextView) view.findViewById(R.id.textview);
        textview.setText("item " + position);
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_test, null);
        TextView textview = (TextView) view.findViewById(R.id.textview);
        textview.setText("header " + position);
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Distinct ids per position mean no two rows share a header.
        return position;
    }
}
