package com.zallemex.apps.cao.biz.pop;

import android.view.View;

/**
 * Routes clicks on button2 to onTabClicked.
 */
final class HomeTabPopWindow$$ViewInjector$2 implements View.OnClickListener {
    final HomeTabPopWindow window;

    HomeTabPopWindow$$ViewInjector$2(HomeTabPopWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.onTabClicked(view);
    }
}
