package com.zallemex.apps.cao.biz.post;

import android.view.View;

/**
 * Click listener bound to the cancel button; forwards to onCancel.
 */
final class PostTopicActivity$$ViewInjector$2 implements View.OnClickListener
{
    final PostTopicActivity activity;

    PostTopicActivity$$ViewInjector$2(final PostTopicActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onCancel();
    }
}
