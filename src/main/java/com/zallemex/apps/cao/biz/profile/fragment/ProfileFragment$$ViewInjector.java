/*
 * Binds ProfileFragment's view fields to views found in a layout through ButterKnife's Finder, and
 * wires four buttons to the fragment's click handlers. inject has to run before any of these
 * fields is read. reset nulls the same nine fields so the fragment stops holding the views.
 */
package com.zallemex.apps.cao.biz.profile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.swipe.MultiSwipeRefreshLayout;

public class ProfileFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, and uses the description string
   * to name the missing field. Each listener captures the final target, so a click calls straight
   * into that fragment.
   */
  public static void inject(ButterKnife.Finder finder, final ProfileFragment target, Object source) {
    target.mSwipeRefreshLayout = (MultiSwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.nickname = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'nickname'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onOption'");
    target.btnRight = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onOption();
        }
      });
    // A tap on btn_left runs onFindFriend, which either opens the recommendation screen or
    // finishes the host activity.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onFindFreind'");
    target.btnLeft = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onFindFriend();
        }
      });
    // The grid and list buttons both end in onViewModeChanged, with true and false respectively.
    view = finder.findRequiredView(source, R.id.btn_grid, "field 'btnGrid' and method 'onClickGrid'");
    target.btnGrid = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickGrid();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_list, "field 'btnList' and method 'onClickList'");
    target.btnList = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickList();
        }
      });
    target.stickeyHeader = finder.findRequiredView(source, R.id.stikey_header, "field 'stickeyHeader'");
    target.profileEmpty = (ImageView) finder.findRequiredView(source, R.id.profile_empty, "field 'profileEmpty'");
    target.tip = (ImageView) finder.findRequiredView(source, R.id.tip, "field 'tip'");
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views.
   */
  public static void reset(ProfileFragment target) {
    target.mSwipeRefreshLayout = null;
    target.nickname = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.btnGrid = null;
    target.btnList = null;
    target.stickeyHeader = null;
    target.profileEmpty = null;
    target.tip = null;
  }
}
