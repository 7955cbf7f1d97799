/*
 * Horizontal bar built in code with a left button, a title filling the remaining width and a right
 * button. setCustomView puts a caller's view in the title's slot, and the bar hides itself when it
 * has neither a custom view nor title text; it sets no click listeners itself.
 */
package com.zallemex.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallemex.framework.R;

/**
 * Title bar: left button, centred title (or a custom view in its place), right button.
 */
public class CustomActionBar extends LinearLayout {

    /** What a host screen supplies to the bar (BaseActivity implements it). */
    public interface ActionBarListener {
        int getLayoutId();

        void onLeftClick();

        void onRightClick();

        void onLeftButtonReady(Button leftBtn);

        void onRightButtonReady(Button rightBtn);
    }

    private final Button leftButton, rightButton;
    private final TextView titleView;
    /**
     * Null until setCustomView; setTitle checks it to decide whether the bar stays visible.
     */
    private View customView;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new Button(context);
        // Only the left button gets default text; the right one stays empty until a caller sets
        // it.
        leftButton.setText(R.string.action_bar_back);
        rightButton = new Button(context);
        // Background colour 0 is transparent, removing the default button background.
        leftButton.setBackgroundColor(0);
        rightButton.setBackgroundColor(0);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 lets the title fill whatever the two buttons leave.
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes a String/CharSequence or a string resource id; null clears the title. */
    public void setTitle(Object title) {
        if (title instanceof Integer) titleView.setText((Integer) title);
        else titleView.setText(title == null ? null : title.toString());
        // A blank title hides the whole bar unless a custom view is set, so setTitle(null) with no
        // custom view gives GONE.
        setShown(customView != null || titleView.length() > 0);
    }

    /** Puts the view in the title's place; a later call replaces the earlier custom view. */
    public void setCustomView(View view) {
        if (customView != null) removeView(customView);
        customView = view;
        titleView.setVisibility(GONE);
        // Index 2 places the view after the left button and the hidden title, before the right
        // button.
        addView(view, 2, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        setShown(true);
    }

    public void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    public void setButtonsShown(boolean showLeft, boolean showRight) {
        // INVISIBLE rather than GONE keeps each button's space, so the title does not shift.
        leftButton.setVisibility(showLeft ? VISIBLE : INVISIBLE);
        rightButton.setVisibility(showRight ? VISIBLE : INVISIBLE);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    /**
     * Same object as getLeftButton, typed as View.
     */
    public View getLeftView() {
        return leftButton;
    }

    public View getRightView() {
        return rightButton;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
