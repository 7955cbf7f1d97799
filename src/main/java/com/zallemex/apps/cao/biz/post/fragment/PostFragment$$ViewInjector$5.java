package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

/**
 * Sends at-button clicks to onCompletionUser.
 */
final class PostFragment$$ViewInjector$5 implements View.OnClickListener {
  final PostFragment fragment;

  PostFragment$$ViewInjector$5(PostFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View p0) {
    fragment.onCompletionUser();
  }
}
