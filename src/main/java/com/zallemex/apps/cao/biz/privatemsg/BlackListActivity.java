/*
 * Screen that lists blocked users. start() opens it with a fade-in entry animation, and the
 * swipe-back base class hosts the list fragment that createFragment() returns, under a fixed
 * title.
 */
package com.zallemex.apps.cao.biz.privatemsg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.privatemsg.fragment.BlackListFragment;

public class BlackListActivity extends CaoSwipeBackActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
    }

    @Override
    public Fragment createFragment() {
        return new BlackListFragment();
    }

    @Override
    public Object getTitleText() {
        return "黑名单";
    }
}
