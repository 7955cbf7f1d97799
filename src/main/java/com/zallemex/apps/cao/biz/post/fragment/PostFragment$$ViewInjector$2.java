package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

/**
 * Sends cancel clicks to onCancel.
 */
final class PostFragment$$ViewInjector$2 implements View.OnClickListener {
  final PostFragment fragment;

  PostFragment$$ViewInjector$2(PostFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View p0) {
    fragment.onCancel();
  }
}
