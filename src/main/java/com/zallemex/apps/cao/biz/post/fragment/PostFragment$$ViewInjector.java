package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;

public class PostFragment$$ViewInjector {
  /**
   * Base fields are bound first. Every view is required, so a layout missing any of these ids
   * fails here.
   */
  public static void inject(ButterKnife.Finder finder, final PostFragment target, Object source) {
    EmojiBaseFragment$$ViewInjector.inject(finder, target, source);
    target.headerLayout = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onPhotoClick'");
    target.photoView = (ImageView) view;
    view.setOnClickListener(new PostFragment$$ViewInjector$1(target));
    target.lengthLimit = (TextView) finder.findRequiredView(source, R.id.length, "field 'lengthLimit'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view.setOnClickListener(new PostFragment$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.post, "method 'onPost'");
    view.setOnClickListener(new PostFragment$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.tag, "method 'onCompletionTag'");
    view.setOnClickListener(new PostFragment$$ViewInjector$4(target));
    view = finder.findRequiredView(source, R.id.at, "method 'onCompletionUser'");
    view.setOnClickListener(new PostFragment$$ViewInjector$5(target));
    view = finder.findRequiredView(source, R.id.edit_text, "method 'onAfterTextChange'");
    ((TextView) view).addTextChangedListener(new PostFragment$$ViewInjector$6(target));
  }

  /**
   * Clears only the view fields; the listeners stay on the views being dropped.
   */
  public static void reset(PostFragment target) {
    EmojiBaseFragment$$ViewInjector.reset(target);
    target.headerLayout = null;
    target.photoView = null;
    target.lengthLimit = null;
    target.mSwipeRefreshLayout = null;
  }
}
