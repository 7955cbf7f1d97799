package com.zallemex.apps.cao.biz.home.fragment;

import android.view.View;

final class HomeTabFragment$$ViewInjector$2 implements View.OnClickListener {
  final HomeTabFragment tabFragment;
  HomeTabFragment$$ViewInjector$2(HomeTabFragment tabFragment) {
    this.tabFragment = tabFragment;
  }

  @Override public void onClick(View view) {
    // Sends a tap on the right tab to onRightClick.
    tabFragment.onRightClick();
  }
}
