package com.zallemex.apps.cao.biz.home.fragment;

import android.view.View;

final class HomeTabFragment$$ViewInjector$1 implements View.OnClickListener {
  final HomeTabFragment tabFragment;
  HomeTabFragment$$ViewInjector$1(HomeTabFragment tabFragment) {
    this.tabFragment = tabFragment;
  }

  @Override public void onClick(View view) {
    // Sends a tap on the left tab to onLeftClick.
    tabFragment.onLeftClick();
  }
}
