package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

/**
 * Forwards a click on the emoji button to onEmojiButtonClick.
 */
final class EmojiBaseFragment$$ViewInjector$1 implements View.OnClickListener {
  final  EmojiBaseFragment fragment;
  EmojiBaseFragment$$ViewInjector$1(EmojiBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(
      android.view.View view) {
    fragment.onEmojiButtonClick();
  }
}
