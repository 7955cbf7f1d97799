/*
 * Binds WelcomeActivity's pager and indicator group by id through the finder, which requires both
 * to exist, and reset nulls both fields so the activity drops its references to the views.
 */
package com.zallemex.apps.cao.biz.welcome;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.welcome.WelcomeActivity target, Object source) {
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.indicators = (RadioGroup) finder.findRequiredView(source, R.id.page_indicator, "field 'indicators'");
  }

  public static void reset(com.zallemex.apps.cao.biz.welcome.WelcomeActivity target) {
    target.viewPager = null;
    target.indicators = null;
  }
}
