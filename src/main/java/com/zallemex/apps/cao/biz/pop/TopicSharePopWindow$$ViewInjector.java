/*
 * Wires a TopicSharePopWindow to its inflated layout. inject finds each required view by id in
 * source, stores four of them in the window's fields, and attaches click listeners that forward
 * taps to the window's handler methods. Of the ten views looked up, six are found only to attach
 * their click handler. reset clears the stored field references so the window no longer points at
 * those views.
 */
package com.zallemex.apps.cao.biz.pop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class TopicSharePopWindow$$ViewInjector {
  /**
   * Every lookup runs against source, so the layout must already be inflated. The window's
   * constructor reaches this method through ButterKnife.inject with its root view.
   */
  public static void inject(ButterKnife.Finder finder, final TopicSharePopWindow target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is missing
    // from source, so every id used below must exist in the layout.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'main_layout' and method 'mainLayoutClick'");
    target.main_layout = (FrameLayout) view;
    // Each listener captures the final target, so a tap always reaches the window that was passed
    // to inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.mainLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.jubao, "field 'report' and method 'report'");
    target.report = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.report();
        }
      });
    // Views bound only for clicks are not kept in fields. The quoted text serves as the error
    // description and need not match the handler: cancle leads to onCancel.
    view = finder.findRequiredView(source, R.id.cancle, "method 'cancle'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.onCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.cutpic, "method 'cutpic'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.cutPic();
        }
      });
    view = finder.findRequiredView(source, R.id.save, "method 'save'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.savePic();
        }
      });
    view = finder.findRequiredView(source, R.id.copy_link, "method 'copyLink'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.copyLink();
        }
      });
    view = finder.findRequiredView(source, R.id.share_fridens, "method 'onShareWxCircle'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.onShareWxCircle();
        }
      });
    view = finder.findRequiredView(source, R.id.share_wx, "method 'onShareWx'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.onShareWx();
        }
      });
    view = finder.findRequiredView(source, R.id.share_sina, "method 'onShareSina'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.onShareSina();
        }
      });
    view = finder.findRequiredView(source, R.id.share_qq, "method 'onShareQZone'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0) {
          target.onShareQZone();
        }
      });
  }

  /**
   * Only the four field references are cleared; the listeners set by inject stay attached to their
   * views.
   */
  public static void reset(TopicSharePopWindow target) {
    target.container = null;
    target.main_layout = null;
    target.image = null;
    target.report = null;
  }
}
