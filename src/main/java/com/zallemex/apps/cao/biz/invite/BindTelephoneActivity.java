/*
 * Binds a phone number to the account by first requesting a verification code and then submitting
 * it. onGetCode sends ApiCodeGet; on success it disables the code button and starts a
 * once-a-second countdown from 60. The countdown updates tipView on the UI thread and enables the
 * button again at zero. onConfirm checks both inputs and sends ApiCodeCheck; on success it saves
 * the number, sets RESULT_OK and finishes. The screen slides in from the bottom and slides out to
 * the bottom on finish.
 */
package com.zallemex.apps.cao.biz.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.pub.ApiCodeCheck;
import com.zallemex.apps.cao.api.pub.ApiCodeGet;
import com.zallemex.apps.cao.biz.base.CaoActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BindTelephoneActivity extends CaoActivity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before that call.
     */
    @InjectView(R.id.phone_number)
    EditText etPhoneNumber;

    @InjectView(R.id.verify_code)
    EditText etVerifyCode;

    @InjectView(R.id.btn_get_code)
    Button btnGetCode;

    @InjectView(R.id.tip_view)
    TextView tipView;

    /**
     * Seconds left before another code can be requested.
     */
    int countdown = 60;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindTelephoneActivity.class);
        // The context must be an Activity, because it is cast to run the slide-in transition.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * Request code 100; the caller receives RESULT_OK only after a successful code check.
     */
    public static void startForResult(Context context){
        Intent intent = new Intent(context, BindTelephoneActivity.class);
        ((Activity)context).startActivityForResult(intent, 100);
        ((Activity)context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out animation replaces the default close
        // transition.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public Object getBarTitle() {
        return "绑定手机";
    }

    @Override
    public Fragment createContentFragment() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_telephone;
    }

    @Override
    public void setupLeftButton(Button leftBtn) {
        leftBtn.setText("取消");
        leftBtn.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.btn_get_code)
    void onGetCode() {
        final String phone = etPhoneNumber.getText().toString();
        // Resetting before the request makes a new request count down from 60 again.
        countdown = 60;
        new ApiCodeGet(phone).postRequestWithOptions(activity, "正在获取验证码...", true, false, new ApiListener() {
            @Override
            public void onSuccess(ApiBase base) {
                // TimerTask runs on the timer's own thread, so each tick posts its view changes to
                // the UI thread.
                final Timer timer = new Timer();
                // Ticks once a second until the code may be requested again
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first tick runs at once and shows 59; the tick at 59 s
                                // brings the count to 0, which enables the button, shows the retry
                                // text and cancels the timer.
                                countdown--;
                                if (countdown == 0) {
                                    btnGetCode.setEnabled(true);
                                    tipView.setText("点击重新获取验证码");
                                    timer.cancel();
                                } else {
                                    tipView.setText(getString(R.string.verify_code_tip, phone, countdown));
                                }
                            }
                        });
                    }
                }, 0, 1000);
                btnGetCode.setEnabled(false);
            }

            @Override
            public void onError(ApiBase base) {
                tipView.setText(base.getErrorMessage());
            }
        });
    }

    @OnClick(R.id.confirm)
    void onConfirm() {
        final String phone = etPhoneNumber.getText().toString();
        String code = etVerifyCode.getText().toString();
        // Nothing is sent while Util.isLoading() reports a request in progress.
        if (Util.isLoading())
            return;
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "验证码不能为空");
            return;
        }
        new ApiCodeCheck(phone, code).postRequest(activity, "正在验证中...", true, new ApiListener() {
            @Override
            public void onSuccess(ApiBase base) {
                // The verified number is saved to preferences before the result is set and the
                // screen closes.
                SharePreferenceUtil.setMobile(activity, phone);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ApiBase base) {

            }
        });
    }
}
