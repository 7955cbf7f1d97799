package com.zallemex.apps.cao.biz.album;

import android.view.View;

/**
 * The click on the back view goes to onBack, which finishes the activity.
 */
final class PhotoViewActivity$$ViewInjector$2 implements View.OnClickListener {
  final PhotoViewActivity activity;

  PhotoViewActivity$$ViewInjector$2(PhotoViewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onBack();
  }
}
