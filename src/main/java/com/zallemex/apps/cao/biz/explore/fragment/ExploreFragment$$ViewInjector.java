/*
 * Wires ExploreFragment to its views. inject stores the action bar in actionBar and makes a tap on
 * the search header call onShowSearchFragment. reset clears actionBar. Both lookups are required,
 * so the fragment's view tree must contain action_bar and text_view_header.
 */
package com.zallemex.apps.cao.biz.explore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.CustomActionBar;

public class ExploreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.explore.fragment.ExploreFragment target, Object source) {
    target.actionBar = (CustomActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    finder.findRequiredView(source, R.id.text_view_header, "method 'onShowSearchFragment'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onShowSearchFragment();
        }
      });
  }

  public static void reset(com.zallemex.apps.cao.biz.explore.fragment.ExploreFragment target) {
    target.actionBar = null;
  }
}
