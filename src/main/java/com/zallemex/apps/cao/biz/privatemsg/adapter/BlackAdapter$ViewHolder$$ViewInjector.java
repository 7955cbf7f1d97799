/*
 * Binds BlackAdapter.ViewHolder fields to the views with the matching ids inside a row, and
 * reset() clears them again. findRequiredView fails when an id is absent from the row, and the
 * quoted field name is used to describe that failure.
 */
package com.zallemex.apps.cao.biz.privatemsg.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class BlackAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BlackAdapter.ViewHolder target, Object source) {
    target.headpic = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'headpic'");
    target.name = (TextView) finder.findRequiredView(source, R.id.nickname, "field 'name'");
    target.del = (FrameLayout) finder.findRequiredView(source, R.id.msg_del, "field 'del'");
    target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.msgTime = (TextView) finder.findRequiredView(source, R.id.msg_time, "field 'msgTime'");
  }

  public static void reset(BlackAdapter.ViewHolder target) {
    target.headpic = null;
    target.name = null;
    target.del = null;
    target.content = null;
    target.msgTime = null;
  }
}
