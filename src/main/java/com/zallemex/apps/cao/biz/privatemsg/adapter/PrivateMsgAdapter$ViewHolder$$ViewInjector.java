/*
 * Binds the avatar, time and text views of a PrivateMsgAdapter.ViewHolder by id, failing when an
 * id is absent, and reset() nulls them. The progress bar and status icon are not bound here.
 */
package com.zallemex.apps.cao.biz.privatemsg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class PrivateMsgAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrivateMsgAdapter.ViewHolder target, Object source) {
    target.headPic = (ImageView) finder.findRequiredView(source, R.id.msg_image, "field 'headPic'");
    target.sendTime = (TextView) finder.findRequiredView(source, R.id.msg_time, "field 'sendTime'");
    target.content = (TextView) finder.findRequiredView(source, R.id.msg_text, "field 'content'");
  }

  public static void reset(PrivateMsgAdapter.ViewHolder target) {
    target.headPic = null;
    target.sendTime = null;
    target.content = null;
  }
}
