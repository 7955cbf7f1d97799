package com.zallemex.apps.cao.biz.clip;

import android.widget.CompoundButton;

/**
 * Forwards changes of the lock checkbox to onSwitchImage so the matching image view is shown.
 */
final class PhotoClipFragment$$ViewInjector$2 implements CompoundButton.OnCheckedChangeListener {
  final PhotoClipFragment fragment;

  PhotoClipFragment$$ViewInjector$2(PhotoClipFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.onSwitchImage(isChecked);
  }
}
