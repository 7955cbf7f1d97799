package com.zallemex.apps.cao.biz.post;

import android.view.View;

/**
 * Click listener bound to the post button; forwards to onPost.
 */
final class PostTextActivity$$ViewInjector$1 implements View.OnClickListener
{
    final PostTextActivity activity;

    PostTextActivity$$ViewInjector$1(final PostTextActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onPost();
    }
}
