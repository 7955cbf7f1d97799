/*
 * Binds PostFragment's view fields and its click and text callbacks from a layout source, after
 * letting EmojiBaseFragment's injector bind the inherited ones. inject looks up each id through
 * the ButterKnife Finder and casts the views into the fragment's fields. It also attaches small
 * listener classes, each of which keeps the fragment and forwards one event to its handler method.
 * reset undoes the field binding in the same parent-first order, so inject must run before the
 * fields are read and reset once the view is gone.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;

public class PostFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostFragment target, Object source) {
    // The parent bindings are made first, then this class's own.
    EmojiBaseFragment$$ViewInjector.inject(finder, target, source);
    target.headerLayout = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    View view;
    // The message string names the field and the handler tied to the id; findRequiredView uses it
    // in the error it raises when the view is absent, so a layout without one of these ids fails
    // at inject time.
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onPhotoClick'");
    target.photoView = (ImageView) view;
    view.setOnClickListener(new PhotoClickListener(target));
    target.lengthLimit = (TextView) finder.findRequiredView(source, R.id.length, "field 'lengthLimit'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    // The cancel, post, tag and at views are only wired to handlers; no field here keeps them.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view.setOnClickListener(new CancelClickListener(target));
    view = finder.findRequiredView(source, R.id.post, "method 'onPost'");
    view.setOnClickListener(new PostClickListener(target));
    view = finder.findRequiredView(source, R.id.tag, "method 'onCompletionTag'");
    view.setOnClickListener(new CompletionTagClickListener(target));
    view = finder.findRequiredView(source, R.id.at, "method 'onCompletionUser'");
    view.setOnClickListener(new CompletionUserClickListener(target));
    // Only the after-change event is forwarded; the edit text view itself is not stored by this
    // class.
    view = finder.findRequiredView(source, R.id.edit_text, "method 'onAfterTextChange'");
    ((TextView) view).addTextChangedListener(new AfterTextChangeWatcher(target));
  }

  /**
   * Clears only the four fields set in inject; the listeners stay attached to their views.
   */
  public static void reset(PostFragment target) {
    EmojiBaseFragment$$ViewInjector.reset(target);
    target.headerLayout = null;
    target.photoView = null;
    target.lengthLimit = null;
    target.mSwipeRefreshLayout = null;
  }

  /**
   * Keeps the fragment in a final field and calls onPhotoClick on every click, ignoring the
   * clicked view; the other click listener classes below follow the same pattern for their own
   * handler.
   */
  static final class PhotoClickListener implements View.OnClickListener {
    final PostFragment fragment;

    PhotoClickListener(PostFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      fragment.onPhotoClick();
    }
  }

  static final class CancelClickListener implements View.OnClickListener {
    final PostFragment fragment;

    CancelClickListener(PostFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      fragment.onCancel();
    }
  }

  static final class PostClickListener implements View.OnClickListener {
    final PostFragment fragment;

    PostClickListener(PostFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      fragment.onPost();
    }
  }

  static final class CompletionTagClickListener implements View.OnClickListener {
    final PostFragment fragment;

    CompletionTagClickListener(PostFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      fragment.onCompletionTag();
    }
  }

  static final class CompletionUserClickListener implements View.OnClickListener {
    final PostFragment fragment;

    CompletionUserClickListener(PostFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(View p0) {
      fragment.onCompletionUser();
    }
  }

  /**
   * beforeTextChanged and onTextChanged do nothing; afterTextChanged hands the Editable to
   * onAfterTextChange, so the handler runs once per edit, after the text has changed.
   */
  static final class AfterTextChangeWatcher implements TextWatcher {
    final PostFragment fragment;

    AfterTextChangeWatcher(PostFragment fragment) {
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
}
