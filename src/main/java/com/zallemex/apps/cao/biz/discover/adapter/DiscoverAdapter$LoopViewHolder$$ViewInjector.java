/*
 * Binds the loop_view view found in source to the holder's loopView field, and reset clears it;
 * findRequiredView fails with the quoted field description if the view is absent.
 */
package com.zallemex.apps.cao.biz.discover.adapter;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.LoopView;

public class DiscoverAdapter$LoopViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.discover.adapter.DiscoverAdapter.LoopViewHolder target, Object source) {
    target.loopView = (LoopView) finder.findRequiredView(source, R.id.loop_view, "field 'loopView'");
  }

  public static void reset(com.zallemex.apps.cao.biz.discover.adapter.DiscoverAdapter.LoopViewHolder target) {
    target.loopView = null;
  }
}
