/*
 * Looks up the view with id R.id.txt inside source through the ButterKnife finder and stores it as
 * the holder's textView; reset clears that field again. findRequiredView fails with an error
 * citing the description string if the id is absent.
 */
package com.zallemex.apps.cao.biz.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TopicAdapter$TextViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.home.adapter.TopicAdapter.TextViewHolder holder, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt, "field 'textView'");
    holder.textView = (TextView) view;
  }

  public static void reset(com.zallemex.apps.cao.biz.home.adapter.TopicAdapter.TextViewHolder holder) {
    holder.textView = null;
  }
}
