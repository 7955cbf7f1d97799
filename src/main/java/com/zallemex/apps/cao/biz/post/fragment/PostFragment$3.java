package com.zallemex.apps.cao.biz.post.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zallemex.apps.cao.util.Util;

class PostFragment$3 extends AnimatorListenerAdapter {
  final PostFragment fragment;

  PostFragment$3(PostFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    Util.showKeyboard(fragment.activity, fragment.editText);
  }
}
