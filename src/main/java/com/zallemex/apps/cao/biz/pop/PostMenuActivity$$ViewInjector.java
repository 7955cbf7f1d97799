/*
 * Binds PostMenuActivity's layout views and click handlers through a ButterKnife finder. inject
 * looks up each required view by id, stores six of them in the activity's fields, and attaches
 * click listeners that forward to the activity's menu methods. reset clears those fields again.
 * inject expects the views to exist already, so it must run after the activity's layout is set.
 */
package com.zallemex.apps.cao.biz.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class PostMenuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostMenuActivity target, Object source) {
    View view;
    // The same view is used twice: once stored as camera_container and once given the listener
    // that calls openCamera.
    view = finder.findRequiredView(source, R.id.camera_container, "field 'camera_container' and method 'openCamera'");
    target.camera_container = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openCamera();
        }
      });
    view = finder.findRequiredView(source, R.id.album_container, "field 'album_container' and method 'openLibrary'");
    target.album_container = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openLibrary();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_album, "field 'album'");
    target.album = view;
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'camera'");
    target.camera = view;
    view = finder.findRequiredView(source, R.id.album_text, "field 'albumText'");
    target.albumText = view;
    view = finder.findRequiredView(source, R.id.camera_text, "field 'cameraText'");
    target.cameraText = view;
    // The background layout and the close button only get listeners and are never stored in
    // fields, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.main_layout, "method 'mainLayoutClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.mainLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_close, "method 'closePop'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.closePop();
        }
      });
  }

  /**
   * Only the six stored fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(PostMenuActivity target) {
    target.camera_container = null;
    target.album_container = null;
    target.album = null;
    target.camera = null;
    target.albumText = null;
    target.cameraText = null;
  }
}
