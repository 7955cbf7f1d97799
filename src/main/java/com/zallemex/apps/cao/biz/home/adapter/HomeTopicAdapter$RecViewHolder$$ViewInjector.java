/*
 * Binds the recommended-user card's views from a source onto a RecViewHolder's fields and routes
 * clicks on the more button to the holder's onClickMore. reset clears the same five fields.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class HomeTopicAdapter$RecViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeTopicAdapter.RecViewHolder target, Object source) {
    // findRequiredView fails with the quoted description when an id is absent from the source, so
    // the card layout must contain all five ids.
    target.avatar = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.vip = (ImageView) finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.nickname = (TextView) finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.recoreason = (TextView) finder.findRequiredView(source, R.id.recoreason, "field 'recoreason'");
    // One local view is stored as the more field and also given the click listener.
    View view;
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClickMore'");
    target.more = (Button) view;
    view.setOnClickListener(
      new MoreClickListener(target)
    );
  }

  public static void reset(HomeTopicAdapter.RecViewHolder target) {
    target.avatar = null;
    target.vip = null;
    target.nickname = null;
    target.recoreason = null;
    target.more = null;
  }

  /**
   * Keeps the holder so that each click on the more button calls its onClickMore.
   */
  static final class MoreClickListener implements View.OnClickListener {
    final HomeTopicAdapter.RecViewHolder holder;
    MoreClickListener(HomeTopicAdapter.RecViewHolder holder) {
      this.holder = holder;
    }

    @Override public void onClick(View view) {
      holder.onClickMore();
    }
  }
}
