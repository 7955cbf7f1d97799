/*
 * Looks up the edit text, the emoji button and the keyboard layout in the source, stores them on
 * EmojiFaceActivity, and routes emoji button clicks to onEmojiButtonClicked. Every lookup is
 * required, so a layout lacking any of these ids fails at inject time. reset nulls all three
 * stored fields.
 */
package com.zallemex.apps.cao.biz.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.KeyBoardLinearLayout;

public class EmojiFaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, EmojiFaceActivity target, Object source) {
    View view;
    target.editText = (EditText) finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.emoji, "field 'btnEmoji' and method 'onClickEmoji'");
    target.btnEmoji = (ImageButton) view;
    view.setOnClickListener(new EmojiButtonClickListener(target));
    target.keyBoardLinearLayout = (KeyBoardLinearLayout) finder.findRequiredView(source, R.id.keyboardLayout, "field 'keyBoardLinearLayout'");
  }

  public static void reset(EmojiFaceActivity target) {
    target.editText = null;
    target.btnEmoji = null;
    target.keyBoardLinearLayout = null;
  }

  /**
   * Forwards the click to the activity without passing on the view.
   */
  static final class EmojiButtonClickListener implements View.OnClickListener {
    final EmojiFaceActivity activity;

    EmojiButtonClickListener(EmojiFaceActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEmojiButtonClicked();
    }
  }
}
