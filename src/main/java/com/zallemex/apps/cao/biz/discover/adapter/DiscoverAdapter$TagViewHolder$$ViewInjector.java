/*
 * Fills the tag row holder's pic, title and number fields with views found by id in source,
 * casting each to its widget type. reset nulls the same three fields. A missing view makes
 * findRequiredView fail with the quoted field name.
 */
package com.zallemex.apps.cao.biz.discover.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class DiscoverAdapter$TagViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.discover.adapter.DiscoverAdapter.TagViewHolder target, Object source) {
    target.pic = (ImageView) finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.number = (TextView) finder.findRequiredView(source, R.id.number, "field 'number'");
  }

  public static void reset(com.zallemex.apps.cao.biz.discover.adapter.DiscoverAdapter.TagViewHolder target) {
    target.pic = null;
    target.title = null;
    target.number = null;
  }
}
