/*
 * A ViewPager whose swiping can be switched off with setScrollEnabled; swiping is on by default.
 * While it is off, both touch methods return false, so the pager neither intercepts nor consumes
 * touch gestures and leaves them to other views. Paging from code through the inherited methods is
 * not blocked.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    //设置是否可滑动
    private boolean scrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setScrollEnabled(boolean scrollEnabled){
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollEnabled){
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(scrollEnabled){
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }
}
