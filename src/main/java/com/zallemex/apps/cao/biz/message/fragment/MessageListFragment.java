/*
 * Shows the notices through the shared swipe-refresh list. createApiList asks for the page the
 * base class holds, and createAdapter draws each notice as avatar, nickname and text. onSuccess
 * clears the home badge once the first page lands, and onItemClick opens the sender's profile.
 */
package com.zallemex.apps.cao.biz.message.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.message.ApiMessageList;
import com.zallemex.apps.cao.api.user.model.Message;
import com.zallemex.apps.cao.biz.list.SwipeRefreshListFragment;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.widget.HomeNavigationBar;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.util.DisplayImageOptionsHelper;

/**
 * The notices from message/list (barrages, replies, follows, likes), newest first; a row opens the
 * user's profile. The server marks what it lists as read, so the first page clears the badge of
 * HomeActivity's navigation bar.
 */
public class MessageListFragment extends SwipeRefreshListFragment<Message> {

    @Override
    public ApiList<Message> createApiList() {
        // page and cursor are read from the base class's paging state at each call, so every new
        // request object follows the current page.
        return new ApiMessageList(page, cursor);
    }

    @Override
    public BaseAdapter<Message> createAdapter() {
        return new BaseAdapter<Message>(activity) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Inflate only when no recycled row is given. Every view below is set again on
                // each call, so a reused row never keeps another notice's values.
                if (view == null) {
                    view = View.inflate(parent.getContext(), R.layout.item_message, null);
                }
                Message message = getItem(position);
                ImageLoader.getInstance().displayImage(message.user.avatar.src, (ImageView) view.findViewById(R.id.avatar),
                        DisplayImageOptionsHelper.withDefaultImage(R.drawable.default_caoer_avatar));
                ((TextView) view.findViewById(R.id.nickname)).setText(message.user.nickname);
                ((TextView) view.findViewById(R.id.content)).setText(message.content);
                return view;
            }
        };
    }

    @Override
    public void onSuccess(ApiList<Message> result) {
        // super runs first, so the base class handles the result before the badge is touched.
        super.onSuccess(result);
        HomeNavigationBar navBar = (HomeNavigationBar) activity.findViewById(R.id.home_nav_bar);
        // Only page 1 clears the badge, so loading more pages leaves the count alone. The bar is
        // looked up each time; when the host activity has no home_nav_bar it is null and nothing
        // happens.
        if (page == 1 && navBar != null) {
            // The count is zeroed first, then refreshNotify redraws the bar from it.
            navBar.notifyCount = 0;
            navBar.refreshNotify();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemSafe may return null for this position, and then the click is ignored.
        Message message = getItemSafe(position);
        if (message != null) {
            ProfileActivity.launch(activity, message.user.userId);
        }
    }
}
