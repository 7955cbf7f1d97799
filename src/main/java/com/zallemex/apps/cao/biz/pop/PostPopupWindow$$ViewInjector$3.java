package com.zallemex.apps.cao.biz.pop;

import android.view.View;

/**
 * Routes clicks on the word button to openPostText.
 */
final class PostPopupWindow$$ViewInjector$3 implements View.OnClickListener {
    final PostPopupWindow window;

    PostPopupWindow$$ViewInjector$3(PostPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.openPostText();
    }
}
