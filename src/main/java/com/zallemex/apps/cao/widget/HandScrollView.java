/*
 * Scroll view that ignores touch scrolling until setScrollEnabled turns it on.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HandScrollView extends ScrollView {

	/**
	 * Starts false, so touch scrolling is off by default.
	 */
	boolean scrollEnabled;

	public HandScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HandScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(scrollEnabled)
		{
			return super.onTouchEvent(ev);
		}
		else
		{
			// Returning false reports the touch as unhandled instead of letting ScrollView scroll.
			return false;
		}		
	}
	
	public void setScrollEnabled(boolean enable)
	{
		this.scrollEnabled = enable;
	}

}
