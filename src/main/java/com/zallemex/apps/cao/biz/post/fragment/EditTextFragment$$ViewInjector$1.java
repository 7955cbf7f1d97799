package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

/**
 * Forwards a click on the post button to onPostClick.
 */
final class EditTextFragment$$ViewInjector$1 implements View.OnClickListener {
  final  EditTextFragment fragment;
  EditTextFragment$$ViewInjector$1(EditTextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(
      android.view.View view) {
    fragment.onPostClick();
  }
}
