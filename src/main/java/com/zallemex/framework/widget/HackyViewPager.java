/*
 * A ViewPager whose touch interception treats an IllegalArgumentException from the superclass as
 * "not intercepting", so the gesture carries on in the child instead of crashing.
 */
package com.zallemex.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: swallows the pointer-index errors that pinch gestures on
 * PhotoView children raise while intercepting touches.
 */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event with the child page, and the pager keeps receiving
            // later events.
            return false;
        }
    }
}
