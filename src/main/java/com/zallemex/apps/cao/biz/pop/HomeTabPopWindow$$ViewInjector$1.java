package com.zallemex.apps.cao.biz.pop;

import android.view.View;

/**
 * Routes clicks on button1 to onTabClicked.
 */
final class HomeTabPopWindow$$ViewInjector$1 implements View.OnClickListener {
    final HomeTabPopWindow window;

    HomeTabPopWindow$$ViewInjector$1(HomeTabPopWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.onTabClicked(view);
    }
}
