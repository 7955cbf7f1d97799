package com.zallemex.apps.cao.biz.post;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher on edit_text. Only afterTextChanged is used, to refresh the length counter; the
 * other two callbacks do nothing.
 */
final class PostTextActivity$$ViewInjector$3 implements TextWatcher
{
    final PostTextActivity activity;

    PostTextActivity$$ViewInjector$3(final PostTextActivity activity) {
        super();
        this.activity = activity;
    }

    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    public void afterTextChanged(final Editable text) {
        this.activity.updateLengthLimit(text);
    }
}
