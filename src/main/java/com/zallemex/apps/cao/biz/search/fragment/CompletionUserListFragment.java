/*
 * User list for the completion screen. With an empty keyword it loads the friends list, otherwise
 * a user search. A tap returns the user's nickname as the activity result.
 */
package com.zallemex.apps.cao.biz.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipFriends;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiUserSearch;
import com.zallemex.apps.cao.biz.user.fragment.UserListFragment;

public class CompletionUserListFragment extends UserListFragment {

    String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is off, so reloads come only from keyword changes.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public ApiList<User> createApiList() {
        return TextUtils.isEmpty(keyword) ? new ApiFriendshipFriends(null, pageIndex) : new ApiUserSearch(keyword, pageIndex);
    }

    @Override
    public void onItemClick(int position) {
        User user = adapter.getItem(position);
        Intent data = new Intent();
        // The result key is "nickname", so the caller receives the display name rather than an
        // identifier.
        data.putExtra("nickname", user.nickname);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
