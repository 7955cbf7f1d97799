package com.zallemex.apps.cao.biz.post;

import android.view.View;

/**
 * Click listener bound to the tag button; forwards to onCompletionTag.
 */
final class PostTopicActivity$$ViewInjector$4 implements View.OnClickListener
{
    final PostTopicActivity activity;

    PostTopicActivity$$ViewInjector$4(final PostTopicActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onCompletionTag();
    }
}
