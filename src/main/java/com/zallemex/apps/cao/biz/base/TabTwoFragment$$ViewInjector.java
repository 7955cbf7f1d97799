/*
 * Binds the views of a TabTwoFragment layout to the fragment's fields and attaches click listeners
 * to the two tab buttons. inject looks up each view in source and casts it to the field's type,
 * and reset nulls the same four fields again. Each listener keeps the fragment and forwards its
 * clicks to onLeftClick or onRightClick.
 */
package com.zallemex.apps.cao.biz.base;

import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TabTwoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.base.TabTwoFragment target, Object source) {
    // findRequiredView throws if the id is absent from source, so a layout without the pager fails
    // here rather than later.
    target.mTabViewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.tab_view_pager, "field 'mTabViewPager'");
    View view;
    // One lookup both fills mTabLeft and becomes the view that gets the click listener, so the
    // field and the listener always refer to the same button.
    view = finder.findRequiredView(source, 2131362241, "field 'mTabLeft' and method 'onLeftClick'");
    target.mTabLeft = (android.widget.RadioButton) view;
    view.setOnClickListener(new LeftTabClickListener(target));
    view = finder.findRequiredView(source, 2131362242, "field 'mTabRight' and method 'onRightClick'");
    target.mTabRight = (android.widget.RadioButton) view;
    view.setOnClickListener(new RightTabClickListener(target));
    target.mTabIndicator = (android.widget.ImageView) finder.findRequiredView(source, R.id.tab_indicator, "field 'mTabIndicator'");
  }

  /**
   * Clears only the view fields; the click listeners stay attached to the views themselves.
   */
  public static void reset(com.zallemex.apps.cao.biz.base.TabTwoFragment target) {
    target.mTabViewPager = null;
    target.mTabLeft = null;
    target.mTabRight = null;
    target.mTabIndicator = null;
  }

  /**
   * Holds the fragment strongly for as long as the view keeps this listener.
   */
  static final class LeftTabClickListener implements android.view.View.OnClickListener {
    final com.zallemex.apps.cao.biz.base.TabTwoFragment fragment;
    LeftTabClickListener(com.zallemex.apps.cao.biz.base.TabTwoFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View p0) {
      fragment.onLeftClick();
    }
  }

  static final class RightTabClickListener implements android.view.View.OnClickListener {
    final com.zallemex.apps.cao.biz.base.TabTwoFragment fragment;
    RightTabClickListener(com.zallemex.apps.cao.biz.base.TabTwoFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View p0) {
      fragment.onRightClick();
    }
  }
}
