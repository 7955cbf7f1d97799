/*
 * Builds the two-page message tab. initTabs labels the tab pair. getPages creates the notices page
 * and the conversations page and keeps each one in a field. refreshCurrentTab uses those fields to
 * reload whichever page the pager is showing.
 */
package com.zallemex.apps.cao.biz.message.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zallemex.apps.cao.biz.base.TabTwoFragment;
import com.zallemex.apps.cao.biz.privatemsg.fragment.PrivateNoticeFragment;

import java.util.ArrayList;

/**
 * HomeActivity's "message" tab: the server's notices on the left, the private conversations on the
 * right.
 */
public class MessageAndPrimsgFragment extends TabTwoFragment<Fragment> {

    MessageListFragment noticeFragment;
    PrivateNoticeFragment conversationFragment;

    @Override
    public void initTabs(TextView left, TextView right) {
        left.setText("通知");
        right.setText("私信");
    }

    @Override
    public ArrayList<Fragment> getPages() {
        ArrayList<Fragment> pages = new ArrayList<Fragment>();
        // Add order fixes the page index: 0 is notices and 1 is conversations, which
        // refreshCurrentTab relies on. The assignments keep each field pointing at the instance
        // actually placed in the pager.
        pages.add(noticeFragment = new MessageListFragment());
        pages.add(conversationFragment = new PrivateNoticeFragment());
        return pages;
    }

    /** Reloads the page shown; does nothing before the pages are up (they load on their own then). */
    public void refreshCurrentTab() {
        if (getViewPager() == null) {
            return;
        }
        if (getViewPager().getCurrentItem() == 0) {
            // A null list view means that page's view isn't built yet, so there is nothing to
            // refresh.
            if (noticeFragment.getListView() != null) noticeFragment.scrollTopAndRefresh();
        } else if (conversationFragment.getListView() != null) {
            conversationFragment.reload();
        }
    }
}
