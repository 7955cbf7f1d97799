/*
 * Binds the preview container of a CameraPreviewActivity and connects two buttons to its camera
 * and flash handlers. Only previewContainer is stored as a field, so reset clears just that field.
 * The buttons are looked up only to attach listeners that call back into the activity.
 */
package com.zallemex.apps.cao.biz.camera;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class CameraPreviewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.camera.CameraPreviewActivity target, Object source) {
    // findRequiredView throws if the view is missing, so the activity never gets a null container
    // from this call.
    target.previewContainer = (android.view.ViewGroup) finder.findRequiredView(source, R.id.preview, "field 'previewContainer'");
    // This view is not stored in a field; its click listener is the only link to it.
    finder.findRequiredView(source, 2131361916, "method 'onSwitchCamera'").setOnClickListener(
      new SwitchCameraClickListener(target));
    finder.findRequiredView(source, 2131361915, "method 'onSwitchFlash'").setOnClickListener(
      new SwitchFlashClickListener(target));
  }

  public static void reset(com.zallemex.apps.cao.biz.camera.CameraPreviewActivity target) {
    target.previewContainer = null;
  }

  static final class SwitchCameraClickListener implements android.view.View.OnClickListener {
    final com.zallemex.apps.cao.biz.camera.CameraPreviewActivity activity;
    SwitchCameraClickListener(com.zallemex.apps.cao.biz.camera.CameraPreviewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(android.view.View p0) {
      activity.onSwitchCamera();
    }
  }

  static final class SwitchFlashClickListener implements android.view.View.OnClickListener {
    final com.zallemex.apps.cao.biz.camera.CameraPreviewActivity activity;
    SwitchFlashClickListener(com.zallemex.apps.cao.biz.camera.CameraPreviewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(android.view.View p0) {
      // The clicked view is passed on, so onSwitchFlash receives the flash button itself.
      activity.onSwitchFlash(p0);
    }
  }
}
