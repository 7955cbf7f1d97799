/*
 * Binds and unbinds the text view of a TagAdapter.TextViewHolder: inject looks up the required
 * R.id.txt view in the source and stores it, and reset sets it back to null.
 */
package com.zallemex.apps.cao.biz.tag.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TagAdapter$TextViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TagAdapter.TextViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt, "field 'textView'");
    target.textView = (TextView) view;
  }

  public static void reset(TagAdapter.TextViewHolder target) {
    target.textView = null;
  }
}
