package com.zallemex.apps.cao.biz.album;

import android.view.View;

/**
 * The click on the share view goes to onShare, which has no body.
 */
final class PhotoViewActivity$$ViewInjector$3 implements View.OnClickListener {
  final PhotoViewActivity activity;

  PhotoViewActivity$$ViewInjector$3(PhotoViewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onShare();
  }
}
