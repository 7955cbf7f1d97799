package com.zallemex.apps.cao.biz.clip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class PhotoClipFragment$$ViewInjector {
  /**
   * Binds the views and handlers. findRequiredView fails if a listed id is missing from the
   * layout.
   */
  public static void inject(ButterKnife.Finder finder, PhotoClipFragment target, Object source) {
    View view;
    target.clipSquareImageView = (ClipSquareImageView) finder.findRequiredView(source,R.id.clip_image_view, "field 'clipSquareImageView'");
    view = finder.findRequiredView(source,R.id.locked_image, "field 'lockedImageView' and method 'onSwitchBg'");
    target.lockedImageView = (ImageView) view;
    view.setOnClickListener(new PhotoClipFragment$$ViewInjector$1(target));
    view = finder.findRequiredView(source,R.id.lock, "field 'lockBox' and method 'onSwitchImage'");
    target.lockBox = (CheckBox) view;
    ((CompoundButton) view).setOnCheckedChangeListener (new PhotoClipFragment$$ViewInjector$2( target));
    view = finder.findRequiredView(source,R.id.cancel, "method 'onCancel'");
    view.setOnClickListener(new PhotoClipFragment$$ViewInjector$3( target));
    view = finder.findRequiredView(source,R.id.confirm, "method 'onNextStep'");
    view.setOnClickListener(new PhotoClipFragment$$ViewInjector$4( target));
  }

  /**
   * Clears the view references so the fragment does not keep the views alive.
   */
  public static void reset(PhotoClipFragment target) {
    target.clipSquareImageView = null;
    target.lockedImageView = null;
    target.lockBox = null;
  }
}
