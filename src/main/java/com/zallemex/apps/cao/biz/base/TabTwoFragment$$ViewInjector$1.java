package com.zallemex.apps.cao.biz.base;

/**
 * Forwards clicks on the left tab to onLeftClick.
 */
final class TabTwoFragment$$ViewInjector$1 implements android.view.View.OnClickListener {
  final com.zallemex.apps.cao.biz.base.TabTwoFragment fragment;
  TabTwoFragment$$ViewInjector$1(com.zallemex.apps.cao.biz.base.TabTwoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(android.view.View p0) {
    fragment.onLeftClick();
  }
}
