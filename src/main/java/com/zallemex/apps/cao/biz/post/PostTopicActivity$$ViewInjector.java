/*
 * Binds PostTopicActivity's views and click and text listeners. inject runs the parent
 * EmojiFaceActivity injector, then assigns four fields. It hooks five click targets and the edit
 * text's watcher, each forwarding to one activity method. reset clears the parent's bindings and
 * then the four fields set here, leaving listeners in place.
 */
package com.zallemex.apps.cao.biz.post;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;

public class PostTopicActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final PostTopicActivity postTopicActivity, final Object o) {
        // Runs first so that inherited views such as the edit text are bound before the subclass's
        // own bindings.
        EmojiFaceActivity$$ViewInjector.inject(finder, postTopicActivity, o);
        postTopicActivity.headerLayout = finder.findRequiredView(o, R.id.header_layout, "field 'headerLayout'");
        // One lookup serves both the photoView field and the photo click listener, hence the
        // combined description used in the missing-view error.
        View photoView = finder.findRequiredView(o, R.id.photo_view, "field 'photoView' and method 'onPhotoClick'");
        postTopicActivity.photoView = (ImageView)photoView;
        photoView.setOnClickListener(new PhotoClickListener(postTopicActivity));
        // The lengthLimit field is bound to the view with id length, not length_limit as in the
        // text screen.
        postTopicActivity.lengthLimit = (TextView)finder.findRequiredView(o, R.id.length, "field 'lengthLimit'");
        // The cast fails at injection time if the layout's refresh_layout view is not the
        // framework SwipeRefreshLayout.
        postTopicActivity.mSwipeRefreshLayout = (SwipeRefreshLayout)finder.findRequiredView(o, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
        finder.findRequiredView(o, R.id.cancel, "method 'onCancel'").setOnClickListener(new CancelClickListener(postTopicActivity));
        finder.findRequiredView(o, R.id.post, "method 'onPost'").setOnClickListener(new PostClickListener(postTopicActivity));
        // The tag and at buttons open the completion screen with request codes 0 and 1, whose
        // results the activity appends to the text.
        finder.findRequiredView(o, R.id.tag, "method 'onCompletionTag'").setOnClickListener(new TagClickListener(postTopicActivity));
        finder.findRequiredView(o, R.id.at, "method 'onCompletionUser'").setOnClickListener(new AtUserClickListener(postTopicActivity));
        ((TextView)finder.findRequiredView(o, R.id.edit_text, "method 'onAfterTextChange'")).addTextChangedListener(new LengthLimitWatcher(postTopicActivity));
    }
    
    /**
     * Clears exactly the four fields inject assigned, after the parent has cleared its own.
     */
    public static void reset(final PostTopicActivity postTopicActivity) {
        EmojiFaceActivity$$ViewInjector.reset(postTopicActivity);
        postTopicActivity.headerLayout = null;
        postTopicActivity.photoView = null;
        postTopicActivity.lengthLimit = null;
        postTopicActivity.mSwipeRefreshLayout = null;
    }

    /**
     * Each listener class keeps a reference to the activity and calls one package-visible method
     * on it on click.
     */
    static final class PhotoClickListener implements View.OnClickListener
    {
        final PostTopicActivity activity;

        PhotoClickListener(final PostTopicActivity activity) {
            super();
            this.activity = activity;
        }

        public void onClick(final View view) {
            this.activity.onPhotoClick();
        }
    }

    static final class CancelClickListener implements View.OnClickListener
    {
        final PostTopicActivity activity;

        CancelClickListener(final PostTopicActivity activity) {
            super();
            this.activity = activity;
        }

        public void onClick(final View view) {
            this.activity.onCancel();
        }
    }

    static final class PostClickListener implements View.OnClickListener
    {
        final PostTopicActivity activity;

        PostClickListener(final PostTopicActivity activity) {
            super();
            this.activity = activity;
        }

        public void onClick(final View view) {
            this.activity.onPost();
        }
    }

    /**
     * Forwards to onCompletionTag, which starts the tag picker for a result.
     */
    static final class TagClickListener implements View.OnClickListener
    {
        final PostTopicActivity activity;

        TagClickListener(final PostTopicActivity activity) {
            super();
            this.activity = activity;
        }

        public void onClick(final View view) {
            this.activity.onCompletionTag();
        }
    }

    /**
     * Forwards to onCompletionUser, which starts the user picker for a result.
     */
    static final class AtUserClickListener implements View.OnClickListener
    {
        final PostTopicActivity activity;

        AtUserClickListener(final PostTopicActivity activity) {
            super();
            this.activity = activity;
        }

        public void onClick(final View view) {
            this.activity.onCompletionUser();
        }
    }

    /**
     * Only afterTextChanged forwards; the other two callbacks are left empty as TextWatcher
     * requires.
     */
    static final class LengthLimitWatcher implements TextWatcher
    {
        final PostTopicActivity activity;

        LengthLimitWatcher(final PostTopicActivity activity) {
            super();
            this.activity = activity;
        }

        public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        }

        public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        }

        /**
         * Receives the full current text, so the counter always reflects the whole content.
         */
        public void afterTextChanged(final Editable text) {
            this.activity.updateLengthLimit(text);
        }
    }
}
