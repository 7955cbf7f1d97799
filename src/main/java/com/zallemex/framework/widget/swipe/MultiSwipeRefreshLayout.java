/*
 * Only canChildScrollUp is overridden, and the support layout consults it before starting a pull.
 * The ids given to setSwipeableChildren are looked up under this layout afresh on every call.
 */
package com.zallemex.framework.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh over several children (e.g. a list and its empty view): the pull starts only
 * when none of the visible swipeable children can scroll up.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    private int[] swipeableChildren = new int[0];

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        // The varargs array is kept as given, and a call with no ids restores the superclass's
        // single-target check.
        swipeableChildren = ids;
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren.length == 0) return super.canChildScrollUp();
        for (int id : swipeableChildren) {
            View child = findViewById(id);
            // Missing or hidden children are skipped, so when a list is gone and only its empty
            // view is shown, the empty view decides alone.
            if (child != null && child.isShown() && child.canScrollVertically(-1)) return true;
        }
        return false;
    }
}
