package com.zallemex.apps.cao.biz.base;

/**
 * Forwards clicks on the right tab to onRightClick.
 */
final class TabTwoFragment$$ViewInjector$2 implements android.view.View.OnClickListener {
  final com.zallemex.apps.cao.biz.base.TabTwoFragment fragment;
  TabTwoFragment$$ViewInjector$2(com.zallemex.apps.cao.biz.base.TabTwoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(android.view.View p0) {
    fragment.onRightClick();
  }
}
