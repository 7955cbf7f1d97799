/*
 * Binds the five header views of SectionViewHolder (nickname, avatar, VIP flag, publish time and
 * follow button) to the header layout, and reset nulls those same five fields again.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.TopicFollowButton;

public class TopicStickyHeadersAdapter$SectionViewHolder$$ViewInjector {
  /**
   * A header layout missing any of these ids fails here through findRequiredView, before
   * getHeaderView binds any topic data to the holder.
   */
  public static void inject(ButterKnife.Finder finder, final TopicStickyHeadersAdapter.SectionViewHolder target, Object source) {
    target.nameView = (TextView) finder.findRequiredView(source, R.id.nickname, "field 'nameView'");
    target.avatarView = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.vipFlag = (ImageView) finder.findRequiredView(source, R.id.vip, "field 'vipFlag'");
    target.pubtimeView = (TextView) finder.findRequiredView(source, R.id.pubtime, "field 'pubtimeView'");
    target.follow = (TopicFollowButton) finder.findRequiredView(source, R.id.follow, "field 'follow'");
  }

  public static void reset(TopicStickyHeadersAdapter.SectionViewHolder target) {
    target.nameView = null;
    target.avatarView = null;
    target.vipFlag = null;
    target.pubtimeView = null;
    target.follow = null;
  }
}
