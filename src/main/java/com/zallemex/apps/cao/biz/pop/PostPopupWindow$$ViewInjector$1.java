package com.zallemex.apps.cao.biz.pop;

import android.view.View;

/**
 * Routes clicks on the camera button to openCamera.
 */
final class PostPopupWindow$$ViewInjector$1 implements View.OnClickListener {
    final PostPopupWindow window;

    PostPopupWindow$$ViewInjector$1(PostPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.openCamera();
    }
}
