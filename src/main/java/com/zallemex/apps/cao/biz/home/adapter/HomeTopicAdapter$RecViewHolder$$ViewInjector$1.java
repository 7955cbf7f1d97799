package com.zallemex.apps.cao.biz.home.adapter;

import android.view.View;

final class HomeTopicAdapter$RecViewHolder$$ViewInjector$1 implements View.OnClickListener {
  final HomeTopicAdapter.RecViewHolder holder;
  HomeTopicAdapter$RecViewHolder$$ViewInjector$1(HomeTopicAdapter.RecViewHolder holder) {
    this.holder = holder;
  }

  /**
   * Sends a tap on the "more" button on to onClickMore.
   */
  @Override public void onClick(View view) {
    holder.onClickMore();
  }
}
