package com.zallemex.apps.cao.biz.post;

import android.view.View;

/**
 * Routes clicks on the emoji button to onEmojiButtonClicked.
 */
final class EmojiFaceActivity$$ViewInjector$1 implements View.OnClickListener {
    final EmojiFaceActivity activity;

    EmojiFaceActivity$$ViewInjector$1(EmojiFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onEmojiButtonClicked();
    }
}
