/*
 * A sticky recommended-user list whose mode is read once from the hosting activity's intent. In
 * mode 1 it requests more recommendations page by page; otherwise it builds no request and drops
 * the footer. Pull-to-refresh is switched off and cache loading does nothing.
 */
package com.zallemex.apps.cao.biz.recommend.fragment;

import android.os.Bundle;
import android.view.View;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiUserRecommendMore;
import com.zallemex.apps.cao.biz.list.SwipeRefreshStickyListFragment;
import com.zallemex.apps.cao.biz.recommend.adapter.RecommendUserAdapter;
import com.zallemex.framework.adpter.BaseAdapter;

public class RecommendUserFragment extends SwipeRefreshStickyListFragment<User> {

    // 1：请求更多推荐用户  其他值：不请求数据
    private int listType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without a "type" extra falls back to 1, the requesting mode.
        listType = getActivity().getIntent().getIntExtra("type", 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRefreshLayout().setEnabled(false);

    }

    @Override
    public void loadFromCache() {
    }

    @Override
    public ApiList<User> createApiList() {
        return 1 == listType ? new ApiUserRecommendMore(page, pageSize, cursor) : null;
    }

    @Override
    public BaseAdapter<User> createAdapter() {
        RecommendUserAdapter adapter = new RecommendUserAdapter(getActivity());
        // The adapter is told which mode it is in, and outside mode 1 the footer is removed too,
        // since no further pages will be requested.
        if(1 == listType) {
            adapter.setRecommendMore(true);
        } else {
            adapter.setRecommendMore(false);
            removeFooter();
        }
        return adapter;
    }

    @Override
    public void onSuccess(ApiList<User> apiList) {
        super.onSuccess(apiList);
    }

}
