/*
 * Shows which social account and which phone number the user has bound, reading both from
 * SharePreferenceUtil. All refreshing happens in onResume, so a number stored on
 * BindTelephoneActivity shows up when the user comes back to this screen. Tapping the phone row
 * opens the binding screen only when no number is stored.
 */
package com.zallemex.apps.cao.biz.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.invite.BindTelephoneActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

/**
 * 帐号设置
 */
public class BindStateActivity extends CaoSwipeBackActivity {
  @InjectView(R.id.account_bind_state)
  ImageView accountBindState;
  @InjectView(R.id.phone_bind_state)
  ImageView phoneBindState;
  @InjectView(R.id.phone_account)
  TextView phoneAccount;
  /**
   * Cached in onResume and read by onClickPhoneAccount, so a tap always sees the value from the
   * last resume.
   */
  String phoneNumber;
  boolean phoneBound;

  public static void start(Context context) {
    context.startActivity(new Intent(context, BindStateActivity.class));
  }

  @Override
  public Object getBarTitle() {
    return "当前绑定帐号";
  }

  @Override
  public Fragment createContentFragment() {
    return null;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_bind_state;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.inject(this);
  }

  /**
   * from is compared without regard to case, so "QQ" and "qq" both show the qq icon. Any other
   * non-empty value makes the view visible but keeps its current image.
   */
  private void updateAccountBindState() {
    String from = SharePreferenceUtil.getFrom(BindStateActivity.this);
    if (!TextUtils.isEmpty(from)) {
      accountBindState.setVisibility(View.VISIBLE);
      if (from.equalsIgnoreCase("sina")) {
        accountBindState.setImageResource(R.drawable.btn_share_sina_nomal);
      } else if (from.equalsIgnoreCase("qq")) {
        accountBindState.setImageResource(R.drawable.btn_share_qq_normal);
      } else if (from.equalsIgnoreCase("wxsession")) {
        accountBindState.setImageResource(R.drawable.btn_share_wx_normal);
      }
    } else {
      accountBindState.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so a login source changed on another screen shows up here.
    updateAccountBindState();

    phoneNumber = SharePreferenceUtil.getMobile(activity);
    phoneBindState.setVisibility(phoneBound ? View.VISIBLE : View.GONE);
    // This branch sets the final visibility of the phone state icon: visible with the number in
    // the label, or hidden with the plain label.
    if (!TextUtils.isEmpty(phoneNumber)) {
      phoneAccount.setText(
          "绑定手机号码(" + phoneNumber + ")");
      phoneBindState.setVisibility(View.VISIBLE);
    } else {
      phoneAccount.setText(
          "绑定手机号码");
      phoneBindState.setVisibility(View.GONE);
    }


  }

  @OnClick(R.id.social_account)
  void onClickSocialAccount() {

  }

  @OnClick(R.id.phone_account)
  void onClickPhoneAccount() {
    // When a number is already stored, tapping the row does nothing.
    if (TextUtils.isEmpty(phoneNumber)) {
      BindTelephoneActivity.start(this);
    }
  }
}
