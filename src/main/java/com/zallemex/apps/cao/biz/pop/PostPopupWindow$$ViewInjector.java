package com.zallemex.apps.cao.biz.pop;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class PostPopupWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PostPopupWindow target, Object source) {
    // Each button gets its own listener; lookup fails if the id is absent from the inflated
    // layout.
    finder.findRequiredView(source, R.id.btn_camera, "method 'openCamera'").setOnClickListener(new PostPopupWindow$$ViewInjector$1(target));
    finder.findRequiredView(source, R.id.btn_album, "method 'openLibrary'").setOnClickListener(new PostPopupWindow$$ViewInjector$2(target));
    finder.findRequiredView(source, R.id.btn_word, "method 'openPostTxt'").setOnClickListener(new PostPopupWindow$$ViewInjector$3(target));
  }

  /**
   * Nothing to clear, since no views are stored as fields.
   */
  public static void reset(PostPopupWindow target) {
  }
}
