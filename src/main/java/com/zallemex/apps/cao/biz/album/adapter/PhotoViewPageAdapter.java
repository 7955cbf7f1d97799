/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page view is itself the key
 * object: instantiateItem adds and returns it, and isViewFromObject compares by identity.
 * getItemPosition keeps a page only when its tag is one of the listed views.
 */
package com.zallemex.apps.cao.biz.album.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PhotoViewPageAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied, so edits to this list show once the pager is told its data
     * changed.
     */
    public List<View> pages;

    public PhotoViewPageAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        View view = (View) object;
        // The page's tag, not the page itself, is compared by identity against each listed view,
        // so a page counts as found only if its tag is one of those views.
        Object obj = view.getTag();
        for (int index = 0; index < pages.size(); index++) {
            if (obj == pages.get(index)) {
                return index;
            }
        }
        // not found: the pager drops and recreates this page
        return -2;
    }


}
