package com.zallemex.apps.cao.biz.pop;

import android.view.View;

/**
 * Routes clicks on the album button to openLibrary.
 */
final class PostPopupWindow$$ViewInjector$2 implements View.OnClickListener {
    final PostPopupWindow window;

    PostPopupWindow$$ViewInjector$2(PostPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.openLibrary();
    }
}
