package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

/**
 * Sends post-button clicks to onPost.
 */
final class PostFragment$$ViewInjector$3 implements View.OnClickListener {
  final PostFragment fragment;

  PostFragment$$ViewInjector$3(PostFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View p0) {
    fragment.onPost();
  }
}
