package com.zallemex.apps.cao.biz.home.fragment;

import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiUserRecommend;
import com.zallemex.apps.cao.biz.home.adapter.HomeTopicAdapter;
import com.zallemex.framework.api.ApiListener;

class HomeListFragment$2 implements ApiListener<ApiUserRecommend> {
	final HomeListFragment fragment;
	HomeListFragment$2(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ApiUserRecommend object) {
		// An empty or missing reply leaves recommendUsers untouched, so onRefresh keeps retrying
		// the load.
		if (object.list != null && object.list.size() > 0) {
			fragment.recommendUsers = object.list;
			User user = fragment.recommendUsers.get( fragment.userIndex );
			if ( user != null) {
				((HomeTopicAdapter) fragment.adapter).setRecommendUser(fragment.recommendUsers.get(fragment.userIndex));
				// The card is inserted at position 1, which is its slot in HomeTopicAdapter.
				fragment.adapter.notifyItemInserted(1);
			}
		}
	}

	@Override
	public void onError( ApiUserRecommend recommend ) {}
}
