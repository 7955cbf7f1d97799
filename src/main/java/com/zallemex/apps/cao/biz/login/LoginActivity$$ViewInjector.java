/*
 * Connects the five buttons of the login layout to LoginActivity's click handlers. inject looks up
 * each required view by id on the source and sets a click listener on it that calls one target
 * method. The Sina, Weixin, QQ, skip and test buttons are wired this way, and reset has nothing to
 * undo.
 */
package com.zallemex.apps.cao.biz.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class LoginActivity$$ViewInjector {
  /**
   * Each view is looked up and given a listener in turn, and the one local variable is reused for
   * every button.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    // findRequiredView fails when the id is not in the source, so every one of these ids must
    // exist in activity_login. The quoted text names the method in that error.
    View view = finder.findRequiredView(source, R.id.btn_sina_login, "method 'onSinaLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSinaLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_weixin_login, "method 'onWeixinLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeixinLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_qq_login, "method 'onQQLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onQQLoginClick();
        }
      });
    // The string names onBitch, but the listener calls onSkipClick, so the error text and the
    // called method differ.
    view = finder.findRequiredView(source, R.id.bitch, "method 'onBitch'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSkipClick();
        }
      });
    view = finder.findRequiredView(source, R.id.logo_caochang, "method 'goTest'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onGoTestClick();
        }
      });
  }

  /**
   * Only listeners are set and no fields are bound, so there is nothing to clear here.
   */
  public static void reset(LoginActivity target) {
  }
}
