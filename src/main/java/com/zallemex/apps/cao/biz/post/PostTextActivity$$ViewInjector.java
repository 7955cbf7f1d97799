package com.zallemex.apps.cao.biz.post;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class PostTextActivity$$ViewInjector
{
    /**
     * Binds the base class's views first, then this screen's counter field and its post, cancel
     * and text-change handlers.
     */
    public static void inject(final ButterKnife.Finder finder, final PostTextActivity postTextActivity, final Object o) {
        EmojiFaceActivity$$ViewInjector.inject(finder, postTextActivity, o);
        postTextActivity.lengthLimit = (TextView)finder.findRequiredView(o, R.id.length_limit, "field 'lengthLimit'");
        finder.findRequiredView(o, R.id.post, "method 'onPost'").setOnClickListener(new PostTextActivity$$ViewInjector$1(postTextActivity));
        finder.findRequiredView(o, R.id.cancel, "method 'onCancel'").setOnClickListener(new PostTextActivity$$ViewInjector$2(postTextActivity));
        ((TextView)finder.findRequiredView(o, R.id.edit_text, "method 'onAfterTextChange'")).addTextChangedListener(new PostTextActivity$$ViewInjector$3(postTextActivity));
    }
    
    /**
     * Clears the base class's bindings and then lengthLimit, mirroring inject.
     */
    public static void reset(final PostTextActivity postTextActivity) {
        EmojiFaceActivity$$ViewInjector.reset(postTextActivity);
        postTextActivity.lengthLimit = null;
    }
}
