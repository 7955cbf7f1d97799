/*
 * Wires the views and listeners that PostTextActivity declares for injection. inject first runs
 * the parent EmojiFaceActivity injector, then sets lengthLimit and attaches the post, cancel and
 * text-change listeners, each of which forwards to one activity method. reset undoes the parent
 * binding first, then nulls the field this class set.
 */
package com.zallemex.apps.cao.biz.post;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class PostTextActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final PostTextActivity postTextActivity, final Object o) {
        // The parent injector must run first so that inherited fields such as the edit text are
        // bound before this subclass adds its own views.
        EmojiFaceActivity$$ViewInjector.inject(finder, postTextActivity, o);
        postTextActivity.lengthLimit = (TextView)finder.findRequiredView(o, R.id.length_limit, "field 'lengthLimit'");
        // findRequiredView fails with the given description if the id is absent from the layout,
        // so every id bound here must exist in the activity's layout.
        finder.findRequiredView(o, R.id.post, "method 'onPost'").setOnClickListener(new PostClickListener(postTextActivity));
        finder.findRequiredView(o, R.id.cancel, "method 'onCancel'").setOnClickListener(new CancelClickListener(postTextActivity));
        ((TextView)finder.findRequiredView(o, R.id.edit_text, "method 'onAfterTextChange'")).addTextChangedListener(new LengthLimitWatcher(postTextActivity));
    }
    
    public static void reset(final PostTextActivity postTextActivity) {
        EmojiFaceActivity$$ViewInjector.reset(postTextActivity);
        // Only fields are cleared; the listeners stay attached to the views.
        postTextActivity.lengthLimit = null;
    }

    /**
     * Holds the activity strongly for as long as the view keeps this listener.
     */
    static final class PostClickListener implements View.OnClickListener
    {
        final PostTextActivity activity;

        PostClickListener(final PostTextActivity activity) {
            super();
            this.activity = activity;
        }

        public void onClick(final View view) {
            this.activity.onPost();
        }
    }

    static final class CancelClickListener implements View.OnClickListener
    {
        final PostTextActivity activity;

        CancelClickListener(final PostTextActivity activity) {
            super();
            this.activity = activity;
        }

        public void onClick(final View view) {
            this.activity.onCancel();
        }
    }

    /**
     * Only afterTextChanged forwards, so the counter is refreshed once per edit with the final
     * text.
     */
    static final class LengthLimitWatcher implements TextWatcher
    {
        final PostTextActivity activity;

        LengthLimitWatcher(final PostTextActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * Required by TextWatcher; nothing is done before the text settles.
         */
        public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        }

        public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        }

        /**
         * The Editable passed here is the full current content, not just the changed part.
         */
        public void afterTextChanged(final Editable text) {
            this.activity.updateLengthLimit(text);
        }
    }
}
