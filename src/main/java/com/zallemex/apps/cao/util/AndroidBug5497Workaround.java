/*
 * Listens to every global layout of the activity's content child. When the keyboard covers the
 * window, it sets the child's height to the visible area; otherwise it restores the full root
 * height. assistActivity must run after setContentView, because the constructor reads the first
 * child of android.R.id.content.
 */
package com.zallemex.apps.cao.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen activity adjustResize does not shrink the content when the soft keyboard
 * opens (Android issue 5497). This resizes the content view to the visible area itself.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View child;
    private final FrameLayout.LayoutParams params;
    /**
     * Starts at 0, so the first layout pass always runs the resize check.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        params = (FrameLayout.LayoutParams) child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Skips layouts where the visible height did not change, which also keeps the
        // requestLayout below from triggering itself again and again.
        if (usableHeightNow != usableHeightPrevious) {
            // For example, with a root of 1920 and a visible height of 1100, 820 pixels are
            // hidden, which is more than 480, so the child gets 1100. With a visible height of
            // 1800, only 120 are hidden, so it gets 1920.
            int fullHeight = child.getRootView().getHeight();
            // More than a quarter hidden means the keyboard is up.
            params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : fullHeight;
            child.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
