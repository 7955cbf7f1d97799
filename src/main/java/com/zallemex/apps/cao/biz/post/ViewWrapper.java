/*
 * Exposes a view's layout-params width and height as getter and setter pairs, the form
 * ObjectAnimator uses to animate a width or height property by name.
 */
package com.zallemex.apps.cao.biz.post;

import android.view.View;
import android.view.ViewGroup;

public class ViewWrapper {
    private View view;

    public ViewWrapper(View v) {
        this.view = v;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    /**
     * Reapplying the params makes the view lay out again at the new height.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
