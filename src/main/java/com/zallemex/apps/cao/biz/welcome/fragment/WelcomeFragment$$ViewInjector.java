/*
 * Binds WelcomeFragment's image field to the view with id image and fails if that view is missing;
 * reset nulls the field to drop the reference.
 */
package com.zallemex.apps.cao.biz.welcome.fragment;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class WelcomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.welcome.fragment.WelcomeFragment target, Object source) {
    target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
  }

  public static void reset(com.zallemex.apps.cao.biz.welcome.fragment.WelcomeFragment target) {
    target.image = null;
  }
}
