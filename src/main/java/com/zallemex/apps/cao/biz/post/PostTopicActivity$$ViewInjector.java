package com.zallemex.apps.cao.biz.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;

public class PostTopicActivity$$ViewInjector
{
    /**
     * The base class's bindings are injected first, then this screen's fields and click and text
     * handlers. photo_view is both a field and a click target, so it is looked up once.
     */
    public static void inject(final ButterKnife.Finder finder, final PostTopicActivity postTopicActivity, final Object o) {
        EmojiFaceActivity$$ViewInjector.inject(finder, postTopicActivity, o);
        postTopicActivity.headerLayout = finder.findRequiredView(o, R.id.header_layout, "field 'headerLayout'");
        View photoView = finder.findRequiredView(o, R.id.photo_view, "field 'photoView' and method 'onPhotoClick'");
        postTopicActivity.photoView = (ImageView)photoView;
        photoView.setOnClickListener(new PostTopicActivity$$ViewInjector$1(postTopicActivity));
        postTopicActivity.lengthLimit = (TextView)finder.findRequiredView(o, R.id.length, "field 'lengthLimit'");
        postTopicActivity.mSwipeRefreshLayout = (SwipeRefreshLayout)finder.findRequiredView(o, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
        finder.findRequiredView(o, R.id.cancel, "method 'onCancel'").setOnClickListener(new PostTopicActivity$$ViewInjector$2(postTopicActivity));
        finder.findRequiredView(o, R.id.post, "method 'onPost'").setOnClickListener(new PostTopicActivity$$ViewInjector$3(postTopicActivity));
        finder.findRequiredView(o, R.id.tag, "method 'onCompletionTag'").setOnClickListener(new PostTopicActivity$$ViewInjector$4(postTopicActivity));
        finder.findRequiredView(o, R.id.at, "method 'onCompletionUser'").setOnClickListener(new PostTopicActivity$$ViewInjector$5(postTopicActivity));
        ((TextView)finder.findRequiredView(o, R.id.edit_text, "method 'onAfterTextChange'")).addTextChangedListener(new PostTopicActivity$$ViewInjector$6(postTopicActivity));
    }
    
    /**
     * Undoes inject: the base bindings are cleared, then every field this class set.
     */
    public static void reset(final PostTopicActivity postTopicActivity) {
        EmojiFaceActivity$$ViewInjector.reset(postTopicActivity);
        postTopicActivity.headerLayout = null;
        postTopicActivity.photoView = null;
        postTopicActivity.lengthLimit = null;
        postTopicActivity.mSwipeRefreshLayout = null;
    }
}
