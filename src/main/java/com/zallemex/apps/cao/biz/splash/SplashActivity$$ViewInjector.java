/*
 * Binds SplashActivity's three view fields to views found by id. inject fills them from a source
 * through the finder, and reset clears them again.
 */
package com.zallemex.apps.cao.biz.splash;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

// Generated code from Butter Knife. Do not modify!
public class SplashActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout without view_flipper, flash_img or view_stub fails here
   * and names the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.splash.SplashActivity target, Object source) {
    target.mViewFlipper = (ViewFlipper) finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mFlashImg = (ImageView) finder.findRequiredView(source, R.id.flash_img, "field 'mFlashImg'");
    target.mViewStub = (ViewStub) finder.findRequiredView(source, R.id.view_stub, "field 'mViewStub'");
  }

  /**
   * Nulls all three fields, dropping the references to the views.
   */
  public static void reset(com.zallemex.apps.cao.biz.splash.SplashActivity target) {
    target.mViewFlipper = null;
    target.mFlashImg = null;
    target.mViewStub = null;
  }
}
