/*
 * Binds the avatar, name and VIP badge views of one grid cell to GridViewAdapter.ViewHolder by id,
 * and reset sets all three fields back to null. Every lookup is required, so the cell must contain
 * the grid_pic, grid_name and vip ids.
 */
package com.zallemex.apps.cao.biz.explore.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class GridViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.explore.fragment.GridViewAdapter.ViewHolder target, Object source) {
    target.headpic = (ImageView) finder.findRequiredView(source, R.id.grid_pic, "field 'headpic'");
    target.name = (TextView) finder.findRequiredView(source, R.id.grid_name, "field 'name'");
    target.vipFlag = (ImageView) finder.findRequiredView(source, R.id.vip, "field 'vipFlag'");
  }

  public static void reset(com.zallemex.apps.cao.biz.explore.fragment.GridViewAdapter.ViewHolder target) {
    target.headpic = null;
    target.name = null;
    target.vipFlag = null;
  }
}
