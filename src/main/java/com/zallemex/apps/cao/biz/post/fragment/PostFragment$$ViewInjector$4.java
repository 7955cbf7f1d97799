package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

/**
 * Sends tag-button clicks to onCompletionTag.
 */
final class PostFragment$$ViewInjector$4 implements View.OnClickListener {
  final PostFragment fragment;

  PostFragment$$ViewInjector$4(PostFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View p0) {
    fragment.onCompletionTag();
  }
}
