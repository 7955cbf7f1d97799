/*
 * Binds and clears the five view fields of UserListAdapter.UserViewHolder for ButterKnife: inject
 * looks up each field by its R.id through the finder, which requires the view to exist, and reset
 * sets them all back to null.
 */
package com.zallemex.apps.cao.biz.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.FollowButton;

public class UserListAdapter$UserViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserListAdapter.UserViewHolder target, Object source) {
    target.headpic = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'headpic'");
    target.vip = (ImageView) finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.sign = (TextView) finder.findRequiredView(source, R.id.sign, "field 'sign'");
    target.follow = (FollowButton) finder.findRequiredView(source, R.id.follow, "field 'follow'");
  }

  /**
   * Drops the view references so the holder no longer points at the old layout.
   */
  public static void reset(UserListAdapter.UserViewHolder target) {
    target.headpic = null;
    target.vip = null;
    target.name = null;
    target.sign = null;
    target.follow = null;
  }
}
