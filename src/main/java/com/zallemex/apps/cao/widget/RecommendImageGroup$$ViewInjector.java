/*
 * Binds the four picture views of a RecommendImageGroup by resource id and sends each view's
 * clicks to the group's onPicClick. reset clears the four fields again.
 */
package com.zallemex.apps.cao.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class RecommendImageGroup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zallemex.apps.cao.widget.RecommendImageGroup target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the view, so all four views
    // must exist.
    view = finder.findRequiredView(source, 2131362233, "field 'pic0' and method 'onClick'");
    target.pic0 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onPicClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131362234, "field 'pic1' and method 'onClick'");
    target.pic1 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onPicClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131362235, "field 'pic2' and method 'onClick'");
    target.pic2 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onPicClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131362236, "field 'pic3' and method 'onClick'");
    target.pic3 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onPicClick(clickedView);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  public static void reset(com.zallemex.apps.cao.widget.RecommendImageGroup target) {
    target.pic0 = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
  }
}
