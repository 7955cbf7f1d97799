package com.zallemex.apps.cao.biz.privatemsg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

/**
 * Binds each ViewHolder field to its view by id; every view is required, so a layout without one
 * of these ids fails at inject time.
 */
public class PrivateNoticeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrivateNoticeAdapter.ViewHolder target, Object source) {
    target.headpic = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'headpic'");
    target.unread = (TextView) finder.findRequiredView(source, R.id.unread, "field 'unread'");
    target.name = (TextView) finder.findRequiredView(source, R.id.nickname, "field 'name'");
    target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.msgTime = (TextView) finder.findRequiredView(source, R.id.msg_time, "field 'msgTime'");
  }

  /**
   * Clears all bound views so the holder no longer references the row view.
   */
  public static void reset(PrivateNoticeAdapter.ViewHolder target) {
    target.headpic = null;
    target.unread = null;
    target.name = null;
    target.content = null;
    target.msgTime = null;
  }
}
