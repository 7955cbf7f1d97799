/*
 * A list fragment with every hook left empty: createApiList and createAdapter return null, and
 * onSuccess and onError ignore the response they receive, so it has no request or adapter of its
 * own.
 */
package com.zallemex.apps.cao.biz.search.fragment;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.biz.list.ListFragment;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.api.ApiBase;

public class AutoCompleteUserListFragment extends ListFragment {

    @Override
    public ApiList createApiList() {
        return null;
    }

    @Override
    public BaseAdapter createAdapter() {
        return null;
    }

    @Override
    public void onSuccess(ApiList ApiBase) {

    }

    @Override
    public void onError(ApiList ApiBase) {

    }
}
