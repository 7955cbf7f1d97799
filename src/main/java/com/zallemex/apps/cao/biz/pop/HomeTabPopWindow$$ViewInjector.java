/*
 * Binds the three tab views in HomeTabPopWindow's content. button1 is also stored into textView1,
 * and each of button1, button2 and button3 gets a listener that hands the clicked view to
 * onTabClicked. findRequiredView fails with the given description when an id is missing from the
 * source.
 */
package com.zallemex.apps.cao.biz.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class HomeTabPopWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HomeTabPopWindow target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button1, "field 'textView1' and method 'onClickButton1'");
    target.textView1 = (TextView) view;
    view.setOnClickListener(new Button1ClickListener(target));
    finder.findRequiredView(source, R.id.button2, "method 'onClickButton1'").setOnClickListener(new Button2ClickListener(target));
    finder.findRequiredView(source, R.id.button3, "method 'onClickButton1'").setOnClickListener(new Button3ClickListener(target));
  }

  /**
   * Clears only the stored field; the click listeners stay attached to their views.
   */
  public static void reset(HomeTabPopWindow target) {
    target.textView1 = null;
  }

  /**
   * Keeps the window so the click reaches its onTabClicked. The three listener classes differ only
   * in name and behave the same.
   */
  static final class Button1ClickListener implements View.OnClickListener {
    final HomeTabPopWindow window;

    Button1ClickListener(HomeTabPopWindow window) {
      this.window = window;
    }

    @Override
    public void onClick(View view) {
      window.onTabClicked(view);
    }
  }

  static final class Button2ClickListener implements View.OnClickListener {
    final HomeTabPopWindow window;

    Button2ClickListener(HomeTabPopWindow window) {
      this.window = window;
    }

    @Override
    public void onClick(View view) {
      window.onTabClicked(view);
    }
  }

  static final class Button3ClickListener implements View.OnClickListener {
    final HomeTabPopWindow window;

    Button3ClickListener(HomeTabPopWindow window) {
      this.window = window;
    }

    @Override
    public void onClick(View view) {
      window.onTabClicked(view);
    }
  }
}
