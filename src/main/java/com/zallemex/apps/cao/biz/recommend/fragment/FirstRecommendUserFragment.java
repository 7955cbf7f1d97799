/*
 * A recommended-user list whose rows come from FirstRecommendUserAdapter and whose pages come from
 * the first-login recommendation request.
 */
package com.zallemex.apps.cao.biz.recommend.fragment;

import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiUserRecommendFirstLogin;
import com.zallemex.apps.cao.biz.recommend.adapter.FirstRecommendUserAdapter;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.user.fragment.UserListFragment;

public class FirstRecommendUserFragment extends UserListFragment {

    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, User> createAdapter() {
        return new FirstRecommendUserAdapter(activity);
    }

    @Override
    public ApiList<User> createApiList() {
        // Each request is built from the inherited page index, page size and cursor, so whatever
        // values the base list holds at call time go into it.
        return new ApiUserRecommendFirstLogin(pageIndex, pageSize, nextCursor);
    }
}
