/*
 * Abstract swipe-back activity whose finish override does nothing but call the superclass finish.
 */
package com.zallemex.apps.cao.biz.base;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class CaoSwipeBackActivity extends SwipeBackActivity {

    @Override
    public void finish() {
        super.finish();
    }
}
