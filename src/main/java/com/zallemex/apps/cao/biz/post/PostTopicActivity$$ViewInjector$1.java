package com.zallemex.apps.cao.biz.post;

import android.view.View;

/**
 * Click listener bound to photo_view; forwards to onPhotoClick.
 */
final class PostTopicActivity$$ViewInjector$1 implements View.OnClickListener
{
    final PostTopicActivity activity;

    PostTopicActivity$$ViewInjector$1(final PostTopicActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onPhotoClick();
    }
}
