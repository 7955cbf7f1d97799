/*
 * Binds and unbinds the image view of a TagAdapter.ImageViewHolder: inject looks up the required
 * R.id.image view in the source and stores it, and reset sets it back to null.
 */
package com.zallemex.apps.cao.biz.tag.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TagAdapter$ImageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TagAdapter.ImageViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  public static void reset(TagAdapter.ImageViewHolder target) {
    target.imageView = null;
  }
}
