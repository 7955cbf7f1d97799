/*
 * Exposes a view's layout-param width and height as int get/set pairs. Each setter edits the
 * existing params and passes them back through setLayoutParams so the view lays out again.
 */
package com.zallemex.apps.cao.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewWrapper {

    private View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    /**
     * Returns the layout value, which can be MATCH_PARENT or WRAP_CONTENT rather than a measured
     * pixel size.
     */
    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
