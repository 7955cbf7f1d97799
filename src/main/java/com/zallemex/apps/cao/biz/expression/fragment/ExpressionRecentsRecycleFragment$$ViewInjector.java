/*
 * Binds the fragment's recycler view: inject finds the required view with id recycler_view in
 * source through the finder and stores it in mRecyclerView, and reset sets that field back to
 * null.
 */
package com.zallemex.apps.cao.biz.expression.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class ExpressionRecentsRecycleFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ExpressionRecentsRecycleFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
    }

    public static void reset(ExpressionRecentsRecycleFragment target) {
        target.mRecyclerView = null;
    }
}
