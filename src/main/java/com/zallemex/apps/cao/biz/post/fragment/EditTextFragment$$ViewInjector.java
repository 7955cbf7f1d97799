package com.zallemex.apps.cao.biz.post.fragment;

import android.view.View;

import com.zallemex.apps.cao.R;

/**
 * Wires EditTextFragment views: the base class fields go first so the subclass can rely on
 * editText when binding its own listeners.
 */
public class EditTextFragment$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.post.fragment.EditTextFragment target, Object source) {
    EmojiBaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.length_limit, "field 'lengthLimit'");
    target.lengthLimit = (android.widget.TextView) view;
    // Each finder call looks up a view by id; the text only names what was being bound.
    view = finder.findRequiredView(source, R.id.post, "method 'onPost'");
    view.setOnClickListener(new EditTextFragment$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view.setOnClickListener(new EditTextFragment$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.edit_text, "method 'onAfterTextChange'");
    ((android.widget.TextView) view).addTextChangedListener(new EditTextFragment$$ViewInjector$3(target));
  }

  /**
   * Clears the base fields too, so no view reference outlives the fragment view.
   */
  public static void reset(com.zallemex.apps.cao.biz.post.fragment.EditTextFragment target) {
    EmojiBaseFragment$$ViewInjector.reset(target);

    target.lengthLimit = null;
  }
}
