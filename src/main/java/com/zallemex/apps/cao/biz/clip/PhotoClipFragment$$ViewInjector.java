/*
 * Binds PhotoClipFragment's views and handlers. inject fills the three view fields from the
 * inflated layout and gives four views listeners that call back into the fragment; reset clears
 * the fields. inject has to run once the layout exists, which the fragment does in onViewCreated.
 */
package com.zallemex.apps.cao.biz.clip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class PhotoClipFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PhotoClipFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; its message names the field
    // or method being bound.
    target.clipSquareImageView = (ClipSquareImageView) finder.findRequiredView(source,R.id.clip_image_view, "field 'clipSquareImageView'");
    view = finder.findRequiredView(source,R.id.locked_image, "field 'lockedImageView' and method 'onSwitchBg'");
    target.lockedImageView = (ImageView) view;
    // locked_image is both a field and a click target that switches its background.
    view.setOnClickListener(new SwitchBgClickListener(target));
    view = finder.findRequiredView(source,R.id.lock, "field 'lockBox' and method 'onSwitchImage'");
    target.lockBox = (CheckBox) view;
    ((CompoundButton) view).setOnCheckedChangeListener (new SwitchImageCheckedChangeListener( target));
    // cancel and confirm are only click targets; no fields keep them.
    view = finder.findRequiredView(source,R.id.cancel, "method 'onCancel'");
    view.setOnClickListener(new CancelClickListener( target));
    view = finder.findRequiredView(source,R.id.confirm, "method 'onNextStep'");
    view.setOnClickListener(new NextStepClickListener( target));
  }

  /**
   * Only the three fields are cleared; the listeners stay on their views.
   */
  public static void reset(PhotoClipFragment target) {
    target.clipSquareImageView = null;
    target.lockedImageView = null;
    target.lockBox = null;
  }

  /**
   * Each listener holds the fragment and forwards a single event to one of its package-private
   * handlers.
   */
  static final class SwitchBgClickListener implements View.OnClickListener {
    final PhotoClipFragment fragment;

    SwitchBgClickListener(PhotoClipFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.onSwitchBg();
    }
  }

  static final class SwitchImageCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoClipFragment fragment;

    SwitchImageCheckedChangeListener(PhotoClipFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      fragment.onSwitchImage(isChecked);
    }
  }

  static final class CancelClickListener implements View.OnClickListener {
    final PhotoClipFragment fragment;

    CancelClickListener(PhotoClipFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.onCancel();
    }
  }

  static final class NextStepClickListener implements View.OnClickListener {
    final PhotoClipFragment fragment;

    NextStepClickListener(PhotoClipFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.onNextStep();
    }
  }
}
