package com.zallemex.apps.cao.biz.album;

import android.view.View;

/**
 * The click on the save view goes to onSave on the held activity.
 */
final class PhotoViewActivity$$ViewInjector$1 implements View.OnClickListener {
  final PhotoViewActivity activity;

  PhotoViewActivity$$ViewInjector$1(PhotoViewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onSave();
  }
}
