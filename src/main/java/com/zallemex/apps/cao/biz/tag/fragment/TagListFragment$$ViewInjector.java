/*
 * Binds TagListFragment's three buttons. inject finds each by id, stores it in its field and
 * attaches listeners that call the fragment's methods, and reset clears the fields. The quick-post
 * button carries two actions: a tap calls showCameraDialog and a long press calls postText.
 */
package com.zallemex.apps.cao.biz.tag.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

/**
 * Binds the quick-post and grid/list buttons and wires their clicks (and the quick-post long
 * press) to the fragment's methods.
 */
public class TagListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TagListFragment target, Object source) {
    View view;
    // The description string only names the field and methods for the error raised when the view
    // is missing.
    view = finder.findRequiredView(source, R.id.btn_quick_post, "field 'ibPost', method 'showCameraDialog', and method 'postText'");
    target.ibPost = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.showCameraDialog();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0) {
          // postText's return value is the long-press result. true consumes the press, so no click
          // follows; false lets the click fire as well, which also opens the camera dialog.
          return target.postText();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_topic_grid, "field 'btnTopicGrid' and method 'onClickGrid'");
    target.btnTopicGrid = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClickGrid();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_topic_list, "field 'btnTopicList' and method 'onClickList'");
    target.btnTopicList = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onClickList();
        }
      });
  }

  public static void reset(TagListFragment target) {
    // Clearing drops the fragment's references to the three buttons.
    target.ibPost = null;
    target.btnTopicGrid = null;
    target.btnTopicList = null;
  }
}
