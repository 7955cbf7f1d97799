/*
 * Search list for User results, where both createApiList and createAdapter return null, so it
 * supplies neither a request nor an adapter.
 */
package com.zallemex.apps.cao.biz.search.fragment;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.User;
import com.zallemex.framework.adpter.BaseAdapter;

public class SearchUserFragment extends SearchChildFragment<User> {

    @Override
    public ApiList<User> createApiList() {
        return null;
    }

    @Override
    public BaseAdapter<User> createAdapter() {
        return null;
    }

}
