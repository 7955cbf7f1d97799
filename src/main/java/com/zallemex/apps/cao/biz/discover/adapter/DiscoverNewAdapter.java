/*
 * Reuses TagAdapter's behavior unchanged, only passing the context on to its constructor.
 */
package com.zallemex.apps.cao.biz.discover.adapter;

import android.content.Context;

import com.zallemex.apps.cao.biz.tag.adapter.TagAdapter;

public class DiscoverNewAdapter extends TagAdapter {
    public DiscoverNewAdapter(Context context) {
        super(context);
    }
}
