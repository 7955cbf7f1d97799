package com.zallemex.apps.cao.biz.clip;

import android.view.View;

/**
 * Forwards taps on the cancel button to onCancel, which ends with RESULT_CANCELED.
 */
final class PhotoClipFragment$$ViewInjector$3 implements View.OnClickListener {
  final PhotoClipFragment fragment;

  PhotoClipFragment$$ViewInjector$3(PhotoClipFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onCancel();
  }
}
