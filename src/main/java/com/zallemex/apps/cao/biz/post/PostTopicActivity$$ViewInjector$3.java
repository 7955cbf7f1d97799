package com.zallemex.apps.cao.biz.post;

import android.view.View;

/**
 * Click listener bound to the post button; forwards to onPost.
 */
final class PostTopicActivity$$ViewInjector$3 implements View.OnClickListener
{
    final PostTopicActivity activity;

    PostTopicActivity$$ViewInjector$3(final PostTopicActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onPost();
    }
}
