package com.zallemex.apps.cao.biz.expression.fragment;

import android.view.View;

class FaceFragment$2 implements android.view.View.OnClickListener {
    final FaceFragment fragment;

    FaceFragment$2(FaceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing when no backspace listener was found in onAttach.
     */
    public void onClick(View v) {
        if (fragment.backspaceListener != null)
            fragment.backspaceListener.onBackspaceClicked(v);
    }
}
