package com.zallemex.apps.cao.biz.post;

import android.view.View;

/**
 * Click listener bound to the cancel button; forwards to onCancel.
 */
final class PostTextActivity$$ViewInjector$2 implements View.OnClickListener
{
    final PostTextActivity activity;

    PostTextActivity$$ViewInjector$2(final PostTextActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onCancel();
    }
}
