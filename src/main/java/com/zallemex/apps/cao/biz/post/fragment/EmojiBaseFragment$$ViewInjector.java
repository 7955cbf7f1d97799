/*
 * Fills the three view fields of EmojiBaseFragment from the inflated source and routes emoji
 * button clicks to onEmojiButtonClick. reset nulls the same three fields. Subclass injectors call
 * these first.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.KeyBoardLinearLayout;

public class EmojiBaseFragment$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.post.fragment.EmojiBaseFragment target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = (android.widget.EditText) view;
    // The same view is stored as btnEmoji and given the click listener.
    view = finder.findRequiredView(source, R.id.emoji, "field 'btnEmoji' and method 'onClickEmoji'");
    target.btnEmoji = (android.widget.ImageButton) view;
    view.setOnClickListener(new EmojiButtonClickListener(target));
    view = finder.findRequiredView(source, R.id.keyboardLayout, "field 'keyBoardLinearLayout'");
    target.keyBoardLinearLayout = (KeyBoardLinearLayout) view;
  }

  public static void reset(com.zallemex.apps.cao.biz.post.fragment.EmojiBaseFragment target) {
    target.editText = null;
    target.btnEmoji = null;
    target.keyBoardLinearLayout = null;
  }

  static final class EmojiButtonClickListener implements View.OnClickListener {
    final  EmojiBaseFragment fragment;
    EmojiButtonClickListener(EmojiBaseFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(
        android.view.View view) {
      fragment.onEmojiButtonClick();
    }
  }
}
