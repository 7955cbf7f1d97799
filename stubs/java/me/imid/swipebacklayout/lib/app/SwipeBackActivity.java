// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout). The app's copy sat on
// BaseActivity rather than FragmentActivity; this keeps that and only holds the swipe-enabled flag.
package me.imid.swipebacklayout.lib.app;

import com.zallemex.framework.activity.BaseActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class SwipeBackActivity extends BaseActivity {
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        // Built on first call and never attached to the window, unlike the library, whose helper
        // wraps the activity's decor view in this layout.
        if (swipeBackLayout == null) swipeBackLayout = new SwipeBackLayout(this);
        return swipeBackLayout;
    }

    /** The swipe helper; setEnabled(false) turns swipe-to-close off. */
    public SwipeBackLayout getActivityHelper() {
        return getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnabled(enable);
    }
}
