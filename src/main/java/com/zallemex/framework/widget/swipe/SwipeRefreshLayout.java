/*
 * Every touch is watched before the support layout handles it. A DOWN decides whether this gesture
 * may report a pull, each MOVE turns finger travel into a clamped offset, and UP or CANCEL drops
 * the offset back to 0. setOffset reports only changes, to the one listener, through both of its
 * method names. Events always reach the superclass unchanged, so refresh behaviour itself is
 * untouched.
 */
package com.zallemex.framework.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Support-library pull-to-refresh that also reports how far the content is pulled down, so
 * screens can stretch a header with the pull.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /** Pull distance in px (0 once released). Screens implement one of the two names. */
    public interface OnOffSetListener {
        default void onOffsetChanged(int offset) {}

        default void onOffSet(int offset) {}
    }

    private OnOffSetListener offSetListener;
    /**
     * Integer.MAX_VALUE leaves the offset unbounded until setMaxOffset is called.
     */
    private int maxOffset = Integer.MAX_VALUE;
    private float downY;
    private boolean tracking;
    private int offset;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOffSetListener(OnOffSetListener listener) {
        offSetListener = listener;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setTriggerDistance(int distance) {
        setDistanceToTriggerSync(distance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // The decision is made once per gesture: a pull that starts while refreshing,
                // while disabled, or while the content can still scroll up reports nothing until
                // the next DOWN.
                tracking = isEnabled() && !isRefreshing() && !canChildScrollUp();
                break;
            // For example, a finger 120 px below downY gives 60, a finger above downY gives 0, and
            // with maxOffset 40 the 60 becomes 40.
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel, as the support layout drags its spinner.
                if (tracking) setOffset((int) Math.min(maxOffset, Math.max(0, (ev.getY() - downY) / 2)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                setOffset(0);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setOffset(int value) {
        // Repeated values are dropped, so listeners hear only changes, and a release notifies them
        // only if a nonzero offset was reported.
        if (value == offset) return;
        offset = value;
        if (offSetListener != null) {
            offSetListener.onOffsetChanged(value);
            offSetListener.onOffSet(value);
        }
    }
}
