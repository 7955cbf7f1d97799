/*
 * Wires EditTextFragment to its views. It first runs the parent injector, which fills editText,
 * btnEmoji and keyBoardLinearLayout. It then binds lengthLimit, routes clicks on post and cancel
 * to onPostClick and onCancel, and routes text changes in edit_text to updateLengthLimit. reset
 * nulls the parent's fields and then lengthLimit. findRequiredView receives a description string
 * that names the field or method being bound.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.text.TextWatcher;
import android.view.View;

import com.zallemex.apps.cao.R;

public class EditTextFragment$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.post.fragment.EditTextFragment target, Object source) {
    // The parent runs first so editText and the other shared fields are already set when this
    // injector continues.
    EmojiBaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.length_limit, "field 'lengthLimit'");
    target.lengthLimit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.post, "method 'onPost'");
    view.setOnClickListener(new PostClickListener(target));
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view.setOnClickListener(new CancelClickListener(target));
    // The watcher goes on the edit_text view through its TextView type; only afterTextChanged
    // forwards to the fragment.
    view = finder.findRequiredView(source, R.id.edit_text, "method 'onAfterTextChange'");
    ((android.widget.TextView) view).addTextChangedListener(new LengthLimitWatcher(target));
  }

  /**
   * Clears the parent's view fields first, then the one field this class adds.
   */
  public static void reset(com.zallemex.apps.cao.biz.post.fragment.EditTextFragment target) {
    EmojiBaseFragment$$ViewInjector.reset(target);

    target.lengthLimit = null;
  }

  /**
   * Each listener keeps a strong reference to the fragment for as long as its view holds the
   * listener.
   */
  static final class PostClickListener implements View.OnClickListener {
    final  EditTextFragment fragment;
    PostClickListener(EditTextFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(
        android.view.View view) {
      fragment.onPostClick();
    }
  }

  static final class CancelClickListener implements View.OnClickListener {
    final  EditTextFragment fragment;
    CancelClickListener(EditTextFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(
        android.view.View view) {
      fragment.onCancel();
    }
  }

  static final class LengthLimitWatcher implements TextWatcher {
    final  EditTextFragment fragment;
    LengthLimitWatcher(EditTextFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * This callback and beforeTextChanged do nothing, so the counter updates once per edit, after
     * the Editable already holds the new text.
     */
    @Override
    public void onTextChanged(
        java.lang.CharSequence s,
        int start,
        int before,
        int count) {
    }

    @Override
    public void beforeTextChanged(
        java.lang.CharSequence s,
        int start,
        int count,
        int after) {
    }

    @Override
    public void afterTextChanged(
        android.text.Editable editable) {
      fragment.updateLengthLimit(editable);
    }
  }
}
