/*
 * Forwards a child screen's result and closes itself only on RESULT_OK; a cancelled child leaves
 * this screen open for another try.
 */
package com.zallemex.apps.cao.biz.album;

import android.content.Intent;

import com.zallemex.framework.activity.BaseActivity;
import com.zallemex.framework.widget.CustomActionBar;

/**
 * Screen of the local album / camera flow: when a screen it started answers RESULT_OK, it passes
 * the answer back to its own caller and finishes.
 */
public abstract class ResponseFinishActivity extends BaseActivity {

    public CustomActionBar getTitleBar() {
        return getCustomActionBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Setting the result before finish lets a stack of these screens hand the same data
            // back one level at a time.
            setResult(resultCode, data);
            finish();
        }
    }
}
