/*
 * Binds and clears the four view fields of TagCompletionAdapter.ViewHolder. inject finds each view
 * in source by resource id and casts it to the field's type. reset sets all four fields back to
 * null, so the holder no longer refers to the views.
 */
package com.zallemex.apps.cao.biz.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TagCompletionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TagCompletionAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.avatar, "field 'headpic'");
    target.headpic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.find_title, "field 'tag'");
    target.tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.find_number, "field 'topicnum'");
    target.topicnum = (TextView) view;
    view = finder.findRequiredView(source, R.id.find_tuijian, "field 'tuijian'");
    target.tuijian = (ImageView) view;
  }

  public static void reset(TagCompletionAdapter.ViewHolder target) {
    target.headpic = null;
    target.tag = null;
    target.topicnum = null;
    target.tuijian = null;
  }
}
