package com.zallemex.apps.cao.biz.post;

import android.view.View;

/**
 * Click listener bound to the at button; forwards to onCompletionUser.
 */
final class PostTopicActivity$$ViewInjector$5 implements View.OnClickListener
{
    final PostTopicActivity activity;

    PostTopicActivity$$ViewInjector$5(final PostTopicActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onCompletionUser();
    }
}
