/*
 * Binds the home tab fragment's view pager, logo, header and both tab buttons from a source,
 * routing clicks on the left and right tabs to onLeftClick and onRightClick. reset nulls the same
 * five fields.
 */
package com.zallemex.apps.cao.biz.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class HomeTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeTabFragment target, Object source) {
    // findRequiredView fails with the quoted description when an id is missing, so the layout must
    // contain all five ids.
    target.mTabViewPager = (ViewPager) finder.findRequiredView(source, R.id.tab_view_pager, "field 'mTabViewPager'");
    target.logoCaochang = finder.findRequiredView(source, R.id.logo_caochang, "field 'logoCaochang'");
    target.headerLayout = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    // One local view is reused: each tab is stored in its field and given its listener before the
    // next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tab_left, "field 'mTabLeft' and method 'onLeftClick'");
    target.mTabLeft = (RadioButton) view;
    view.setOnClickListener(
      new LeftTabClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.tab_right, "field 'mTabRight' and method 'onRightClick'");
    target.mTabRight = (RadioButton) view;
    view.setOnClickListener(
      new RightTabClickListener(target)
    );
  }

  public static void reset(HomeTabFragment target) {
    target.mTabViewPager = null;
    target.logoCaochang = null;
    target.headerLayout = null;
    target.mTabLeft = null;
    target.mTabRight = null;
  }

  /**
   * Each listener keeps the fragment and forwards every click to one handler.
   */
  static final class LeftTabClickListener implements View.OnClickListener {
    final HomeTabFragment tabFragment;
    LeftTabClickListener(HomeTabFragment tabFragment) {
      this.tabFragment = tabFragment;
    }

    @Override public void onClick(View view) {
      tabFragment.onLeftClick();
    }
  }

  static final class RightTabClickListener implements View.OnClickListener {
    final HomeTabFragment tabFragment;
    RightTabClickListener(HomeTabFragment tabFragment) {
      this.tabFragment = tabFragment;
    }

    @Override public void onClick(View view) {
      tabFragment.onRightClick();
    }
  }
}
