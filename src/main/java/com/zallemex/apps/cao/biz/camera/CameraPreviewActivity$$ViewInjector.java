package com.zallemex.apps.cao.biz.camera;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class CameraPreviewActivity$$ViewInjector {
  /**
   * Binds the preview container and wires the two camera buttons; all three views are required.
   */
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.camera.CameraPreviewActivity target, Object source) {
    target.previewContainer = (android.view.ViewGroup) finder.findRequiredView(source, R.id.preview, "field 'previewContainer'");
    finder.findRequiredView(source, 2131361916, "method 'onSwitchCamera'").setOnClickListener(
      new com.zallemex.apps.cao.biz.camera.CameraPreviewActivity$$ViewInjector$1(target));
    finder.findRequiredView(source, 2131361915, "method 'onSwitchFlash'").setOnClickListener(
      new com.zallemex.apps.cao.biz.camera.CameraPreviewActivity$$ViewInjector$2(target));
  }

  /**
   * Only the container is a field; the buttons were bound for clicks alone, so nothing else is
   * cleared.
   */
  public static void reset(com.zallemex.apps.cao.biz.camera.CameraPreviewActivity target) {
    target.previewContainer = null;
  }
}
