package com.zallemex.apps.cao.biz.post.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PostFragment$1 extends SimpleImageLoadingListener {
  final PostFragment fragment;

  PostFragment$1(PostFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The header shrinks only after the picture has loaded, so the shrink never runs on an empty
   * view.
   */
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    fragment.headerAnimator.start();
  }
}
