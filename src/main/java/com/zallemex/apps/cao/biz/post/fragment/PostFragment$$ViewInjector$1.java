package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

/**
 * Sends photo clicks to onPhotoClick.
 */
final class PostFragment$$ViewInjector$1 implements View.OnClickListener {
  final PostFragment fragment;

  PostFragment$$ViewInjector$1(PostFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View p0) {
    fragment.onPhotoClick();
  }
}
