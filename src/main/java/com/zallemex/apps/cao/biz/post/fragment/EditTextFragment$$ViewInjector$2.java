package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

/**
 * Forwards a click on the cancel button to onCancel.
 */
final class EditTextFragment$$ViewInjector$2 implements View.OnClickListener {
  final  EditTextFragment fragment;
  EditTextFragment$$ViewInjector$2(EditTextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(
      android.view.View view) {
    fragment.onCancel();
  }
}
