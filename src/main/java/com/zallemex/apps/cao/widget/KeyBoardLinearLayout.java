/*
 * Reports keyboard changes from onSizeChanged, which fires only when the window resizes the
 * layout. Each event calls all three callback names of one group, so a listener that overrides
 * more than one name in a group hears the same event more than once.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells when the soft keyboard opens or closes, judged by its own height
 * shrinking or growing by more than a quarter of the previous height (the window resizes for the
 * keyboard).
 */
public class KeyBoardLinearLayout extends LinearLayout {

    /** Callers implement one pair of the three names; all are called. */
    public interface OnSoftKeyboardListener {
        default void onSoftKeyboardShown() {}

        default void onSoftKeyboardHidden() {}

        default void onSoftKeyboardOpened() {}

        default void onSoftKeyboardClosed() {}

        default void onKeyboardShown() {}

        default void onKeyboardHidden() {}
    }

    private OnSoftKeyboardListener listener;

    public KeyBoardLinearLayout(Context context) {
        super(context);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    public void setSoftKeyboardListener(OnSoftKeyboardListener listener) {
        setOnSoftKeyboardListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout (oldh is 0), any width change such as a rotation, and any height
        // change under a quarter. For example, with oldh 1600, a change of 399 is ignored and a
        // change of 400 counts.
        if (listener == null || oldh == 0 || w != oldw || Math.abs(h - oldh) < oldh / 4) return;
        if (h < oldh) {
            listener.onSoftKeyboardShown();
            listener.onSoftKeyboardOpened();
            listener.onKeyboardShown();
        } else {
            listener.onSoftKeyboardHidden();
            listener.onSoftKeyboardClosed();
            listener.onKeyboardHidden();
        }
    }
}
