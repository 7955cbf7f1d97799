/*
 * Finds BarrageSwitch's three TextViews by id, stores them in its fields, and routes each click to
 * the matching handler; ButterKnife.inject in BarrageSwitch reaches this class. reset sets the
 * fields back to null.
 */
package com.zallemex.apps.cao.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class BarrageSwitch$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BarrageSwitch target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and its message includes the
    // description string.
    view = finder.findRequiredView(source, R.id.topic_shen, "field 'topicShen' and method 'topic_shen'");
    target.topicShen = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          // The click reaches the package-private handler directly, so it must not be made
          // private.
          target.onShenClick();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.topic_all, "field 'topicAll' and method 'topic_all'");
    target.topicAll = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onAllClick();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.topic_close, "field 'topicClose' and method 'topic_close'");
    target.topicClose = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onCloseClick();
        }
      }
    );
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  public static void reset(BarrageSwitch target) {
    target.topicShen = null;
    target.topicAll = null;
    target.topicClose = null;
  }
}
