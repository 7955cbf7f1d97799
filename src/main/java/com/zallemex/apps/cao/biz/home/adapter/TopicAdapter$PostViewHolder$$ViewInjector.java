/*
 * Looks up the six views of a PostViewHolder by id inside source, casts each to its field's type
 * and stores it on the holder. It also wires the repost and cancel buttons to the holder's
 * onPostClick and onCancel. reset nulls the same six fields but leaves the click listeners on the
 * views. The anonymous listeners capture the final holder, and the fields and handlers they use
 * are package-private, reachable because this class shares the holder's package.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TopicAdapter$PostViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.home.adapter.TopicAdapter.PostViewHolder holder, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_image, "field 'image'");
    holder.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.post_progress, "field 'progress'");
    holder.progress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.post_tip, "field 'tip'");
    holder.tip = (TextView) view;
    view = finder.findRequiredView(source, R.id.repost, "field 'post' and method 'onPost'");
    holder.post = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(android.view.View view) {
          holder.onPostClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_post, "field 'cancel' and method 'onCancel'");
    holder.cancel = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() { 
        @Override public void onClick(android.view.View view) {
          holder.onCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is kept as a plain View, so it needs no cast.
    holder.divider = view;
  }

  public static void reset(com.zallemex.apps.cao.biz.home.adapter.TopicAdapter.PostViewHolder holder) {
    holder.image = null;
    holder.progress = null;
    holder.tip = null;
    holder.post = null;
    holder.cancel = null;
    holder.divider = null;
  }
}
