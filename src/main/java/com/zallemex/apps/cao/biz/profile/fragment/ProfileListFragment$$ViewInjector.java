/*
 * Binds the profile list fragment's action bar and swipe-refresh layout from the source through
 * the finder, and makes a click on the action bar call the fragment's actionBarClick. The
 * description strings name the field and method that a missing view would break.
 */
package com.zallemex.apps.cao.biz.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.CustomActionBar;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;

public class ProfileListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.profile.fragment.ProfileListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.action_bar_profile, "field 'mActionBar' and method 'actionBarClick'");
        target.mActionBar = (CustomActionBar) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View clicked) {
                target.actionBarClick();
            }
        });
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    }

    /**
     * Clears both bound fields so the fragment stops holding the views.
     */
    public static void reset(com.zallemex.apps.cao.biz.profile.fragment.ProfileListFragment target) {
        target.mActionBar = null;
        target.mSwipeRefreshLayout = null;
    }
}
