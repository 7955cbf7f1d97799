/*
 * Runs third-party sign-in through Umeng for Sina, Weixin or QQ and turns the result into an app
 * account. A button click goes to loginWith, which gets OAuth when it is needed, and then to
 * fetchUserInfo. That reads the platform profile into the activity's string fields, posts them
 * with ApiUserCreate, and on success saves the user, logs in to the Easemob chat service and picks
 * the next screen. The jump extra decides whether the home screen is opened and which exit
 * animation finish uses.
 */
package com.zallemex.apps.cao.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiUserCreate;
import com.zallemex.apps.cao.biz.base.CaoActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.recommend.RecommendUserActivity;
import com.zallemex.apps.cao.biz.test.NetTestActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.umeng.helper.UmengSocialLoginHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;

import java.util.Map;

/**
 * The profile fields are written by the Umeng callbacks and read when the request JSON is built.
 * They start empty and are never reset between attempts, so values from an earlier login can still
 * be there.
 */
public class LoginActivity extends CaoActivity {
    UmengSocialLoginHelper socialLoginHelper;
    String openId = "";
    String nickname = "";
    String gender = "";
    String platform = "";
    String avatarUrl = "";
    String sign = "";

    /**
     * overridePendingTransition is called again after startLoginWithJump set the slide animation,
     * so fade in and fade out are the last transition requested.
     */
    public static void startLogin(Activity activity) {
        startLoginWithJump(activity, true);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startLoginWithJump(Activity activity, boolean jump) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtra("jump", jump);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.retain);
    }


    /**
     * This value is always replaced in onCreate. There the extra is read with a default of true,
     * so an intent without the extra behaves as if jump were true.
     */
    boolean jump = false;

    /**
     * With jump the screen fades out, because the home screen follows. Without it the screen
     * slides down to reveal the caller underneath.
     */
    @Override
    public void finish() {
        super.finish();
        if (jump) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public Fragment createContentFragment() {
        return null;
    }

    @Override
    public Object createModel() {
        return null;
    }

    /**
     * The Umeng helper singleton is taken when the activity is constructed, before onCreate, so it
     * is ready by the time onActivityResult forwards results to it.
     */
    public LoginActivity() {
        socialLoginHelper = UmengSocialLoginHelper.getInstance();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs LoginActivity$$ViewInjector, which sets the click listeners for the buttons below.
        ButterKnife.inject(this);
        jump = this.getIntent().getBooleanExtra("jump", true);
    }

    @OnClick(R.id.btn_sina_login)
    void onSinaLoginClick() {
        // Util.isFastDoubleClick filters out a quick second tap, so one tap starts only one OAuth
        // flow.
        if (Util.isFastDoubleClick()) return;
        loginWith(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.btn_weixin_login)
    void onWeixinLoginClick() {
        if (Util.isFastDoubleClick()) return;
        loginWith(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.btn_qq_login)
    void onQQLoginClick() {
        if (Util.isFastDoubleClick()) return;
        loginWith(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.bitch)
    void onSkipClick() {
        if (Util.isFastDoubleClick()) return;
        // Without jump the caller stays underneath, so closing this screen is enough.
        if (jump)
            HomeActivity.start(this);
        finish();
    }

    @OnClick(R.id.logo_caochang)
    void onGoTestClick() {
        if (!Util.isFastDoubleClick()) return;
        NetTestActivity.start(this);
    }

    /**
     * Only QQ with an existing authorization skips straight to the profile fetch. Every other case
     * goes through the helper's OAuth login first.
     */
    private void loginWith(SHARE_MEDIA shareMedia) {
        if (shareMedia == SHARE_MEDIA.QQ && OauthHelper.isAuthenticated(activity, shareMedia)) {
            fetchUserInfo(shareMedia);
        } else {
            socialLoginHelper.login(this, shareMedia, new SocializeListeners.UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    L.log("登录开始");
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA share_media) {
                    L.log("登录出错");
                }

                @Override
                public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                    try {
                        // The OAuth uid becomes openId. Weixin and QQ overwrite it from their
                        // profile data, but Sina keeps this value.
                        openId = bundle.getString("uid");
                        fetchUserInfo(share_media);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        }
    }

    /**
     * The profile callback maps the platform's own keys to the shared fields and then sends the
     * account request. The request is sent even when info is null, and in that case it carries
     * whatever the fields already hold.
     */
    private void fetchUserInfo(final SHARE_MEDIA share_media) {
        socialLoginHelper.getPlatformData(getApplicationContext(), share_media, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
                L.log("=========开始获取个人信息========");
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                System.out.println("status = [" + status + "], 用户信息 info = [" + info + "]");
                if (info != null) {
                    try {
                        // This is the default platform tag. The Weixin branch changes it to
                        // wxsession and the other branches set the lowercase name again.
                        platform = share_media.name().toLowerCase();

                        if (share_media.equals(SHARE_MEDIA.WEIXIN)) {

                            // A missing key makes toString throw, and the catch below stops the
                            // mapping there. Fields assigned before the failing key are updated,
                            // and the ones after it keep their old values.
                            openId = info.get("openid").toString();
                            nickname = info.get("nickname").toString();
                            gender = info.get("sex").toString();

                            // Weixin reports sex as a code. For example, "1" becomes 男 (male), "2"
                            // becomes 女 (female), and anything else, such as "0", becomes 未知
                            // (unknown).
                            if ("1".equals(gender)) {
                                gender = "男";
                            } else if ("2".equals(gender)) {
                                gender = "女";
                            } else {
                                gender = "未知";
                            }

                            avatarUrl = info.get("headimgurl").toString();
                            platform = "wxsession";

                        } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                            nickname = info.get("screen_name").toString();
                            gender = info.get("gender").toString();

                            if ("1".equals(gender)) {
                                gender = "男";
                            } else if ("2".equals(gender)) {
                                gender = "女";
                            } else {
                                gender = "未知";
                            }

                            avatarUrl = info.get("profile_image_url").toString();
                            platform = share_media.name().toLowerCase();
                            sign = info.get("description").toString();
                        } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                            openId = info.get("openid").toString();
                            nickname = info.get("screen_name").toString();
                            avatarUrl = info.get("profile_image_url").toString();
                            // QQ's gender is passed on as given, without the code mapping used for
                            // Weixin and Sina.
                            gender = info.get("gender").toString();
                            platform = share_media.name().toLowerCase();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The keys here are the server's field names, so username carries the nickname and
                // from carries the platform tag.
                org.json.JSONObject object = new org.json.JSONObject();

                try {
                    object.put("openid", openId);
                    object.put("username", nickname);
                    object.put("avatar", avatarUrl);
                    object.put("from", platform);
                    object.put("sex", gender);
                    object.put("sign", sign);

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

                // The stored client id and openId are sent beside the JSON body as separate
                // arguments.
                String id = SharePreferenceUtil.getClientId(activity);

                new ApiUserCreate(object.toString(), id, openId)
                        .request(LoginActivity.this, null, false, false, new ApiListener<ApiUserCreate>() {
                            @Override
                            public void onSuccess(ApiUserCreate apiJson) {
                                // The broadcast goes out right after the user is saved, so
                                // receivers can read the new login from storage.
                                User.saveUserInfo(LoginActivity.this, apiJson.user);
                                BroadcastUtil.send(LoginActivity.this, "com.zallemex.framework.ACTION_LOGIN_SUCCESS");
                                if (apiJson.user != null) {
                                    loginChat(apiJson.user);
                                }
                                // A first login goes to the recommendation screen instead of home,
                                // even when jump is false. The screen finishes in every case.
                                if (apiJson.user != null && apiJson.user.firstlogin) {
                                    RecommendUserActivity.launch(activity, RecommendUserActivity.TYPE_FIRST_LOGIN);
                                } else if (jump) {
                                    HomeActivity.start(LoginActivity.this);
                                }
                                finish();
                            }

                            @Override
                            public void onError(ApiUserCreate apiJson) {

                            }
                        });
            }
        });
    }

    /**
     * Logs in to Easemob with the app user id. Success or failure is only logged and never reaches
     * the caller.
     */
    public void loginChat(final User user) {
    	final String userid = user.userid;
        // The chat password is derived from the user id
        String pwd = Md5Util.md5(Md5Util.md5(userid));
    	EMChatManager.getInstance().login(userid, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loading the conversations is posted to the activity's UI thread rather than run
                // inside the SDK callback.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        EMChatManager.getInstance().loadAllConversations();
                        Log.d("main", "登陆聊天服务器成功！");
                    }
                });
            }
            @Override
            public void onProgress(int progress, String status) {}
            @Override
            public void onError(int code, String message) {
                Log.d("main", "登陆聊天服务器失败！");
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng helper so that OAuth started in loginWith can reach
        // its listener.
        socialLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.gc();
    }
    
    
}
