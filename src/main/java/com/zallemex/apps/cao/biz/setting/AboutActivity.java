/*
 * Shows the about screen: a version label, a follow button, a privacy page link and a store rating
 * link, with clicks bound by ButterKnife. The follow button opens a confirmation dialog, and a
 * positive answer calls authorizeSina. That method follows at once if Sina is already authorized,
 * or logs in first and follows when login completes. follow then asks the social helper for user
 * infos with the follow uid and shows a toast when the code is 200. onActivityResult passes each
 * result to the same login helper that authorizeSina and follow use.
 */
package com.zallemex.apps.cao.biz.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.framework.activity.WebViewActivity;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.Util;
import com.zallemex.umeng.helper.UmengSocialLoginHelper;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;

/**
 * About page.
 */
public class AboutActivity extends CaoSwipeBackActivity {
  /**
   * Filled in onCreate once ButterKnife has injected it.
   */
  @InjectView(R.id.version)
  TextView version;

  /**
   * Launches the screen from any Context without extras.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, AboutActivity.class));
  }


  @Override
  public Object getBarTitle() {
    return "关于槽厂";
  }

  @Override
  public Fragment createContentFragment() {
    return null;
  }


  @Override
  public int getLayoutResId() {
    return R.layout.activity_about;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to run before version.setText, otherwise version is still null.
    ButterKnife.inject(this);
    version.setText("version 2.1.0.2");
  }

  @OnClick(R.id.sina)
  void goSina() {
    MyDialogFragment dialogFragment = MyDialogFragment.newInstance(
      0, null, "关注槽厂官方微博", null
    );
    // The listener is attached before show, so the choice reaches this callback; any which value
    // other than -1 does nothing.
    dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // -1 is the positive button
        if (which == -1) {
          authorizeSina();
        }
      }

    });
    // The tag "sina" names this dialog in the support fragment manager.
    dialogFragment.show(getSupportFragmentManager(), "sina");
  }

  /**
   * When OauthHelper.isAuthenticated reports true for Sina, the login step is skipped and the follow goes ahead
   * at once; otherwise the follow runs only after login completes.
   */
  final void authorizeSina() {
    SHARE_MEDIA platform = SHARE_MEDIA.SINA;
    if (OauthHelper.isAuthenticated(this, platform)) {
      follow(platform, Util.getFollowUid(activity));
    } else {
      // Only onComplete acts; a cancel or an error ends the flow quietly, with no follow and no
      // message.
      UmengSocialLoginHelper.getInstance().login(this, platform, new SocializeListeners.UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
          // The follow uid is read at completion time, just as in the already-authorized branch.
          follow(platform, Util.getFollowUid(activity));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {
        }
      });
    }
  }

  private void follow(SHARE_MEDIA platform, String uid) {
    // The uid goes in as the last argument; the result code decides whether there is any feedback.
    UmengSocialLoginHelper.getInstance().getUserInfos(this, platform, new SocializeListeners.MulStatusListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onComplete(MultiStatus multiStatus, int code, SocializeEntity socializeEntity) {
        // Only code 200 shows the success toast; any other code gives no feedback.
        if (code == 200) {
          ToastUtil.show(AboutActivity.this, "关注成功");
        }
      }
    }, uid);
  }

  @OnClick(R.id.weixin)
  void goWeixin() {

  }

  @OnClick(R.id.button1)
  void goYinsi() {
    // Opens the privacy agreement in the in-app web view, with the given title.
    WebViewActivity.launch(activity, "隐私协议", "http://share.example/app/terms/index.html");
  }

  @OnClick(R.id.button2)
  void onPingFen() {
    // If no app can handle a market URI, startActivity throws ActivityNotFoundException; it is
    // caught and printed so the screen stays open.
    try{
      Intent intent=new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
      startActivity(intent);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each result is passed on after the superclass has handled it.
    UmengSocialLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
  }

}
