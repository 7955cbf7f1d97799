/*
 * Sets a view's layout width and height, accepting pixel sizes or the MATCH_PARENT and
 * WRAP_CONTENT constants.
 */
package com.zallemex.framework.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * setViewSize, setSize, setLayoutSize and resize all set a view's layout width and height.
 */
public class UIUtil {

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet given layout params gets plain ViewGroup params with the two sizes.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Calling setLayoutParams, not just editing the fields, is what makes the view lay out
        // again.
        view.setLayoutParams(lp);
    }

    public static void setSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void setLayoutSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void resize(View view, int width, int height) {
        setViewSize(view, width, height);
    }
}
