/*
 * Binds HomeActivity's two view fields to their layout views by id, and clears them again in
 * reset. findRequiredView reports the quoted field description if a view is missing from the
 * layout.
 */
package com.zallemex.apps.cao.biz.home;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.HomeNavigationBar;

public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_nav_bar, "field 'navBar'");
    target.navBar = (HomeNavigationBar) view;
    view = finder.findRequiredView(source, R.id.home_root, "field 'home_root'");
    target.home_root = (ViewGroup) view;
  }

  public static void reset(HomeActivity target) {
    target.navBar = null;
    target.home_root = null;
  }
}
