package com.zallemex.apps.cao.biz.post;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher on edit_text. Only afterTextChanged is used, to update the length counter; the
 * other callbacks do nothing.
 */
final class PostTopicActivity$$ViewInjector$6 implements TextWatcher
{
    final PostTopicActivity activity;

    PostTopicActivity$$ViewInjector$6(final PostTopicActivity activity) {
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
