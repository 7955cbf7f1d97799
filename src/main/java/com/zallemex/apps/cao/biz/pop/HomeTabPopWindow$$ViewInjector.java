package com.zallemex.apps.cao.biz.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class HomeTabPopWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HomeTabPopWindow target, Object source) {
    View view;
    // Only button1 is kept as a field; all three buttons share the one click handler.
    view = finder.findRequiredView(source, R.id.button1, "field 'textView1' and method 'onClickButton1'");
    target.textView1 = (TextView) view;
    view.setOnClickListener(new HomeTabPopWindow$$ViewInjector$1(target));
    finder.findRequiredView(source, R.id.button2, "method 'onClickButton1'").setOnClickListener(new HomeTabPopWindow$$ViewInjector$2(target));
    finder.findRequiredView(source, R.id.button3, "method 'onClickButton1'").setOnClickListener(new HomeTabPopWindow$$ViewInjector$3(target));
  }

  /**
   * Clears only textView1, since buttons 2 and 3 are never stored.
   */
  public static void reset(HomeTabPopWindow target) {
    target.textView1 = null;
  }
}
