package com.zallemex.apps.cao.biz.camera;

/**
 * Forwards the clicked view to onSwitchFlash.
 */
final class CameraPreviewActivity$$ViewInjector$2 implements android.view.View.OnClickListener {
  final com.zallemex.apps.cao.biz.camera.CameraPreviewActivity activity;
  CameraPreviewActivity$$ViewInjector$2(com.zallemex.apps.cao.biz.camera.CameraPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View p0) {
    activity.onSwitchFlash(p0);
  }
}
