package com.zallemex.apps.cao.biz.post.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only afterTextChanged is forwarded; the other two callbacks are left empty on purpose.
 */
final class PostFragment$$ViewInjector$6 implements TextWatcher {
  final PostFragment fragment;

  PostFragment$$ViewInjector$6(PostFragment fragment) {
    this.fragment = fragment;
  }

  public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
  }

  public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
  }

  public void afterTextChanged(Editable p0) {
    fragment.onAfterTextChange(p0);
  }
}
