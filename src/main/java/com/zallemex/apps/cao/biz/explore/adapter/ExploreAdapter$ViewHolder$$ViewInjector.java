/*
 * Binds and unbinds the ten views of one explore tag row to the fields of
 * ExploreAdapter.ViewHolder, five for the first tag half and five for the second. inject finds
 * each view by id in the given source through the ButterKnife finder, casts it to the field's type
 * and stores it. reset sets every one of those fields back to null, so the holder no longer refers
 * to the row's views.
 */
package com.zallemex.apps.cao.biz.explore.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class ExploreAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.explore.adapter.ExploreAdapter.ViewHolder target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent, so the row
    // must contain all ten ids, each with a view type matching its cast.
    target.first_part = (LinearLayout) finder.findRequiredView(source, R.id.first_part, "field 'first_part'");
    target.first_pic = (ImageView) finder.findRequiredView(source, R.id.first_pic, "field 'first_pic'");
    target.first_title = (TextView) finder.findRequiredView(source, R.id.first_title, "field 'first_title'");
    target.first_number = (TextView) finder.findRequiredView(source, R.id.first_number, "field 'first_number'");
    target.first_bg = (ImageView) finder.findRequiredView(source, R.id.first_bg, "field 'first_bg'");
    target.second_part = (LinearLayout) finder.findRequiredView(source, R.id.second_part, "field 'second_part'");
    target.second_pic = (ImageView) finder.findRequiredView(source, R.id.second_pic, "field 'second_pic'");
    target.second_title = (TextView) finder.findRequiredView(source, R.id.second_title, "field 'second_title'");
    target.second_number = (TextView) finder.findRequiredView(source, R.id.second_number, "field 'second_number'");
    target.second_bg = (ImageView) finder.findRequiredView(source, R.id.second_bg, "field 'second_bg'");
  }

  public static void reset(com.zallemex.apps.cao.biz.explore.adapter.ExploreAdapter.ViewHolder target) {
    // Mirrors inject field for field; a field added to inject needs clearing here as well.
    target.first_part = null;
    target.first_pic = null;
    target.first_title = null;
    target.first_number = null;
    target.first_bg = null;
    target.second_part = null;
    target.second_pic = null;
    target.second_title = null;
    target.second_number = null;
    target.second_bg = null;
  }
}
