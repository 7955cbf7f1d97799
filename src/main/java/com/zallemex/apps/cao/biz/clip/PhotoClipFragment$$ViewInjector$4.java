package com.zallemex.apps.cao.biz.clip;

import android.view.View;

/**
 * Forwards taps on the confirm button to onNextStep, which captures the bitmap and delivers it.
 */
final class PhotoClipFragment$$ViewInjector$4 implements View.OnClickListener {
  final PhotoClipFragment fragment;

  PhotoClipFragment$$ViewInjector$4(PhotoClipFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onNextStep();
  }
}
