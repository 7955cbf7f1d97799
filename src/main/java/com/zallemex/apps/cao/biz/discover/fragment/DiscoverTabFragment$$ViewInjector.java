/*
 * Binds DiscoverTabFragment's view pager and its two tab radio buttons from source, and wires
 * three click listeners. The left and right tabs call onLeftClick and onRightClick, and the header
 * text view calls onShowSearchFragment. Each lookup uses findRequiredView, which fails with the
 * quoted description when the id is absent.
 */
package com.zallemex.apps.cao.biz.discover.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class DiscoverTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.discover.fragment.DiscoverTabFragment target, Object source) {
    target.mTabViewPager = (ViewPager) finder.findRequiredView(source, R.id.tab_view_pager, "field 'mTabViewPager'");
    View view;
    view = finder.findRequiredView(source, R.id.tab_left, "field 'mTabLeft' and method 'onLeftClick'");
    target.mTabLeft = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLeftClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_right, "field 'mTabRight' and method 'onRightClick'");
    target.mTabRight = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRightClick();
        }
      });
    // The header view is used only for its click listener and is not stored on the fragment.
    view = finder.findRequiredView(source, R.id.text_view_header, "method 'onShowSearchFragment'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShowSearchFragment();
        }
      });
  }

  /**
   * Only the three stored fields are cleared; the click listeners set in inject stay on their
   * views.
   */
  public static void reset(com.zallemex.apps.cao.biz.discover.fragment.DiscoverTabFragment target) {
    target.mTabViewPager = null;
    target.mTabLeft = null;
    target.mTabRight = null;
  }
}
