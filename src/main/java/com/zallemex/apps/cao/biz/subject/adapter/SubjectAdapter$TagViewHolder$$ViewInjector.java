/*
 * Fills a TagViewHolder from a row view. inject looks up the avatar, title, count and tuijian
 * views by id and casts each to its field's type. reset sets the four fields back to null.
 */
package com.zallemex.apps.cao.biz.subject.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

/**
 * Fills the four tag row views of item_subject by id; reset nulls them.
 */
public class SubjectAdapter$TagViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.biz.subject.adapter.SubjectAdapter.TagViewHolder target, Object source) {
    // findRequiredView throws when the id is missing, and the string names the field for that
    // error.
    target.headpic = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'headpic'");
    target.tag = (TextView) finder.findRequiredView(source, R.id.find_title, "field 'tag'");
    target.topicnum = (TextView) finder.findRequiredView(source, R.id.find_number, "field 'topicnum'");
    target.tuijian = (ImageView) finder.findRequiredView(source, R.id.find_tuijian, "field 'tuijian'");
  }

  public static void reset(com.zallemex.apps.cao.biz.subject.adapter.SubjectAdapter.TagViewHolder target) {
    // Nulling drops the holder's references to the row's views.
    target.headpic = null;
    target.tag = null;
    target.topicnum = null;
    target.tuijian = null;
  }
}
