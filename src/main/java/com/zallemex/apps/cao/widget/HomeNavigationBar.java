/*
 * Inflates its layout into itself, gives every tab and both post buttons one click handler, and
 * turns clicks into listener calls. The selected tag changes only through select, so the host
 * calls select when it shows a tab. notifyCount is a plain field, and the badge follows it only
 * when refreshNotify is called after a change.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallemex.apps.cao.R;

/**
 * HomeActivity's bottom bar: the tabs (view tags home / explore / message / profile), the post and
 * post-text buttons, and the unread badge on the message tab.
 */
public class HomeNavigationBar extends LinearLayout implements View.OnClickListener {

    public interface OnNavBarListener {
        void onTabSelected(String tag);

        void onPostClick();

        void onPostTextClick();

        /** The tab already shown was tapped again. */
        void refreshCurrentFragment();
    }

    /**
     * Each string must match a view tag in layout_home_nav_bar, because the constructor looks up
     * the tabs by tag.
     */
    static final String[] TABS = {"home", "explore", "message", "profile"};

    /** Unread notices; refreshNotify() shows it on the message tab. */
    public int notifyCount;
    OnNavBarListener listener;
    String selected;
    TextView badge;

    public HomeNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_home_nav_bar, this);
        for (String tab : TABS) {
            findViewWithTag(tab).setOnClickListener(this);
        }
        findViewById(R.id.nav_post).setOnClickListener(this);
        findViewById(R.id.nav_post_text).setOnClickListener(this);
        badge = (TextView) findViewById(R.id.nav_badge);
        // notifyCount is still 0 here, so the badge starts hidden.
        refreshNotify();
    }

    public void setListener(OnNavBarListener listener) {
        this.listener = listener;
    }

    /** Marks the tab as the current one (the listener is not called). */
    public void select(String tag) {
        selected = tag;
        for (String tab : TABS) {
            findViewWithTag(tab).setSelected(tab.equals(tag));
        }
    }

    public void refreshNotify() {
        badge.setText(String.valueOf(notifyCount));
        // A count of zero or less hides the badge.
        badge.setVisibility(notifyCount > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.nav_post) {
            listener.onPostClick();
        } else if (v.getId() == R.id.nav_post_text) {
            listener.onPostTextClick();
        } else if (v.getTag().equals(selected)) {
            listener.refreshCurrentFragment();
        } else {
            listener.onTabSelected((String) v.getTag());
        }
    }
}
