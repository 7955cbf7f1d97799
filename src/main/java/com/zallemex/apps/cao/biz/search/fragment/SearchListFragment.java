/*
 * Result list behind SearchListActivity that searches users by keyword and stays hidden while the
 * keyword is empty. The list, hidden at start, is shown on a solid background once a response or
 * an error arrives. An empty first page is replaced by a no-result message.
 */
package com.zallemex.apps.cao.biz.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiUserSearch;
import com.zallemex.apps.cao.biz.user.fragment.UserListFragment;
import com.zallemex.framework.api.ApiBase;

public class SearchListFragment extends UserListFragment {

    String keyword;

    @Override
    public void onError(ApiBase api) throws Exception {
        // Errors are routed to handleError so that they also make the list visible. The cast
        // assumes every request made here is an ApiList.
        handleError((ApiList) api);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setBackgroundResource(R.color.translucence);
        // Hidden until the first search returns, leaving only the translucent background.
        viewSwitcher.setVisibility(View.GONE);
    }

    @Override
    public void loadCache() {

    }

    @Override
    public ApiList createApiList() {
        if (!TextUtils.isEmpty(keyword))
            return new ApiUserSearch(keyword, pageIndex);
        else {
            // No keyword: hide the result list and load nothing
            viewSwitcher.setVisibility(View.GONE);
            swipeRefreshLayout.setBackgroundResource(R.color.translucence);
            return null;
        }
    }

    @Override
    public void handleData(ApiList<User> apiList) {
        super.handleData(apiList);

        viewSwitcher.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setBackgroundResource(R.color.light_background);

        // Only page 1 triggers the message. Example: searching a name with no match gives
        // pageIndex 1 and no items, so the message replaces the list.
        if (pageIndex == 1 && (apiList.items == null || apiList.items.isEmpty())) {
                showEmptyMessage("抱歉，没有搜索到这个用户");
        }
    }

    private void showEmptyMessage(String message) {
        // The adapter is cleared first so rows from an earlier keyword do not stay under the
        // message. The switcher then moves to child 0, and emptyView is shown with its image and
        // text.
        adapter.clear();
        adapter.refreshItems();
        viewSwitcher.setDisplayedChild(0);
        emptyView.setImage(R.drawable.default_no_data);
        emptyView.show();
        emptyView.setMessage(message);
    }

    @Override
    public void handleError(ApiList<User> apiList) {
        super.handleError(apiList);
        // Mirrors handleData so a failed search still reveals the list area and its solid
        // background.
        viewSwitcher.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setBackgroundResource(R.color.light_background);
    }
}
