/*
 * Looks up the view with id R.id.image inside source through the ButterKnife finder and stores it
 * as the holder's imageView; reset clears that field again. findRequiredView fails with an error
 * citing the description string if the id is absent.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TopicAdapter$ImageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.home.adapter.TopicAdapter.ImageViewHolder holder, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    holder.imageView = (ImageView) view;
  }

  public static void reset(com.zallemex.apps.cao.biz.home.adapter.TopicAdapter.ImageViewHolder holder) {
    holder.imageView = null;
  }
}
