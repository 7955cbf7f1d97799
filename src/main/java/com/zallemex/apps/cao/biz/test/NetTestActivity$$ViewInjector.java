/*
 * Binds the result text, the test button and the progress bar into a NetTestActivity by id, and
 * routes clicks on the button to its test method. reset clears the same three fields.
 */
package com.zallemex.apps.cao.biz.test;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class NetTestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NetTestActivity target, Object source) {
    target.resultView = (TextView) finder.findRequiredView(source, R.id.result, "field 'resultView'");
    View view;
    // The description names both the field and the click method bound to this id.
    view = finder.findRequiredView(source, R.id.btn_test_net, "field 'testView' and method 'test'");
    target.testView = (TextView) view;
    // Captures the final target so the click calls test on the activity it was bound to.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.test();
      }
    });
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
  }

  public static void reset(NetTestActivity target) {
    target.resultView = null;
    target.testView = null;
    target.progressBar = null;
  }
}
