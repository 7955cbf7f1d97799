/*
 * Attaches click listeners to the camera, album and text buttons in PostPopupWindow's content.
 * They forward to openCamera, openLibrary and openPostText on the window. No field is stored on
 * the target. findRequiredView fails with the given description when an id is absent from the
 * source view.
 */
package com.zallemex.apps.cao.biz.pop;

import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class PostPopupWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PostPopupWindow target, Object source) {
    finder.findRequiredView(source, R.id.btn_camera, "method 'openCamera'").setOnClickListener(new CameraClickListener(target));
    finder.findRequiredView(source, R.id.btn_album, "method 'openLibrary'").setOnClickListener(new LibraryClickListener(target));
    finder.findRequiredView(source, R.id.btn_word, "method 'openPostTxt'").setOnClickListener(new PostTextClickListener(target));
  }

  /**
   * Left empty because inject stores no references on the target.
   */
  public static void reset(PostPopupWindow target) {
  }

  /**
   * Each listener holds the window and calls one of its open methods; the clicked view is ignored.
   */
  static final class CameraClickListener implements View.OnClickListener {
    final PostPopupWindow window;

    CameraClickListener(PostPopupWindow window) {
      this.window = window;
    }

    @Override
    public void onClick(View view) {
      window.openCamera();
    }
  }

  static final class LibraryClickListener implements View.OnClickListener {
    final PostPopupWindow window;

    LibraryClickListener(PostPopupWindow window) {
      this.window = window;
    }

    @Override
    public void onClick(View view) {
      window.openLibrary();
    }
  }

  static final class PostTextClickListener implements View.OnClickListener {
    final PostPopupWindow window;

    PostTextClickListener(PostPopupWindow window) {
      this.window = window;
    }

    @Override
    public void onClick(View view) {
      window.openPostText();
    }
  }
}
