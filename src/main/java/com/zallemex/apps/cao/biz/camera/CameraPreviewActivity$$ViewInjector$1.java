package com.zallemex.apps.cao.biz.camera;

/**
 * Forwards clicks on the switch-camera button to onSwitchCamera.
 */
final class CameraPreviewActivity$$ViewInjector$1 implements android.view.View.OnClickListener {
  final com.zallemex.apps.cao.biz.camera.CameraPreviewActivity activity;
  CameraPreviewActivity$$ViewInjector$1(com.zallemex.apps.cao.biz.camera.CameraPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View p0) {
    activity.onSwitchCamera();
  }
}
