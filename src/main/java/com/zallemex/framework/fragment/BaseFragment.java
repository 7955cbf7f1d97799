/*
 * Base fragment that stores its host activity on attach and builds its view from the layout id a
 * subclass returns; with the default id of 0 it has no view.
 */
package com.zallemex.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: inflates getLayoutId() as its view and keeps the host activity in fields.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onAttach runs, so it is also null during field initialisation and any subclass
     * constructor.
     */
    public FragmentActivity activity;
    /** The host activity again, under the names some subclasses read. */
    public Context context, mContext;
    /** Class name; used as log tag and as cache file prefix. */
    public String tag = getClass().getSimpleName(), cacheKey = tag;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the host is a FragmentActivity; any other host throws
        // ClassCastException here.
        this.activity = (FragmentActivity) activity;
        context = mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    public int getLayoutId() {
        return 0;
    }
}
