package com.zallemex.apps.cao.biz.post.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.zallemex.apps.cao.util.Util;

class PostFragment$2 implements View.OnTouchListener {
  final PostFragment fragment;

  PostFragment$2(PostFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returning false hides the keyboard on any touch while still letting the pull gesture through.
   */
  public boolean onTouch(View v, MotionEvent event) {
    Util.hideKeyboard(fragment.activity, fragment.editText);
    return false;
  }
}
