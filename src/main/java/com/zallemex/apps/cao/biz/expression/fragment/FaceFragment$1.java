package com.zallemex.apps.cao.biz.expression.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the prebuilt page views; the pages are never rebuilt, only attached and detached.
 */
class FaceFragment$1 extends PagerAdapter {
    final FaceFragment fragment;

    FaceFragment$1(FaceFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isViewFromObject(View arg, Object arg1) {
        return arg == arg1;
    }

    public int getCount() {
        return fragment.pageViews.size();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) fragment.pageViews.get(position));
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // A view kept in pageViews may still be attached to its old container, so it is detached
        // first; adding a view that already has a parent throws.
        ViewGroup parent = (ViewGroup) ((View) fragment.pageViews.get(position)).getParent();
        if (parent != null) {
            parent.removeView((View) fragment.pageViews.get(position));
        }
        container.addView((View) fragment.pageViews.get(position));
        return fragment.pageViews.get(position);
    }
}
