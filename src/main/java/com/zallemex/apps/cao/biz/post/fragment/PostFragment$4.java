package com.zallemex.apps.cao.biz.post.fragment;

import android.content.DialogInterface;

import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.framework.util.BroadcastUtil;

class PostFragment$4 implements MyDialogFragment.OnClickListener {
  final PostFragment fragment;

  PostFragment$4(PostFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Only the positive button acts. It sends two broadcasts: one ends topic sending, the other
   * closes this screen.
   */
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      BroadcastUtil.sendAction(fragment.activity, "com.zallemex,apps.cao.ACTION_FINISH_SENDTOPIC");
      BroadcastUtil.sendAction(fragment.activity, "com.zallemex.apps.cao.ACTION_FINISH_SELF");
    }
  }
}
