package com.zallemex.apps.cao.biz.post.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only afterTextChanged does anything; the other two callbacks stay empty because just the final
 * text is needed for the counter.
 */
final class EditTextFragment$$ViewInjector$3 implements TextWatcher {
  final  EditTextFragment fragment;
  EditTextFragment$$ViewInjector$3(EditTextFragment fragment) {
    this.fragment = fragment;
  }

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
