package com.zallemex.apps.cao.biz.clip;

import android.view.View;

/**
 * Forwards taps on the locked image to onSwitchBg, which alternates its background.
 */
final class PhotoClipFragment$$ViewInjector$1 implements View.OnClickListener {
  final PhotoClipFragment fragment;

  PhotoClipFragment$$ViewInjector$1(PhotoClipFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onSwitchBg();
  }
}
