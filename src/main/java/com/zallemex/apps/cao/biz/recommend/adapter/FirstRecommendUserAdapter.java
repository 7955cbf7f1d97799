/*
 * Rows for the first-login recommendations: the class adds nothing to UserListAdapter and only
 * passes the context on.
 */
package com.zallemex.apps.cao.biz.recommend.adapter;

import android.content.Context;

import com.zallemex.apps.cao.biz.user.adapter.UserListAdapter;

/**
 * Rows of the first-login recommendations: the user-list rows with their follow button.
 */
public class FirstRecommendUserAdapter extends UserListAdapter {

    public FirstRecommendUserAdapter(Context context) {
        super(context);
    }
}
