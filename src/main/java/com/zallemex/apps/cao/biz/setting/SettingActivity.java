/*
 * Wires the settings rows. onCreate makes this activity the click listener of nine row views and
 * sets the push box from the stored flag. onClick first applies a fast-double-click check, then
 * routes each id to its screen or action. togglePush keeps the box on the stored value until the
 * server confirms. logout clears the local login state before returning to Login.
 */
package com.zallemex.apps.cao.biz.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.easemob.chat.EMChatManager;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiPush;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.biz.feedback.ConversationDetailActivity;
import com.zallemex.apps.cao.biz.invite.FriendListActivity;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.privatemsg.BlackListActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.Util;
import com.zallemex.umeng.helper.UmengSocialLoginHelper;

/**
 * 设置: the entry to the account, friends, black list, push, feedback, domain and about screens,
 * and logout.
 */
public class SettingActivity extends CaoSwipeBackActivity implements View.OnClickListener {
    CheckBox pushView;

    public static void start2(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void launch(Context context) {
        // Same as start2.
        start2(context);
    }

    @Override
    public Object getBarTitle() {
        return "设置";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every listed id; a missing one makes findViewById return null and
        // the loop throws.
        int[] ids = {R.id.setting_bind, R.id.setting_contacts, R.id.setting_weibo, R.id.setting_blacklist,
                R.id.setting_push, R.id.setting_feedback, R.id.setting_domain, R.id.setting_about, R.id.setting_logout};
        for (int id : ids) findViewById(id).setOnClickListener(this);
        pushView = (CheckBox) findViewById(R.id.setting_push);
        pushView.setChecked(SharePreferenceUtil.isPushEnabled(this));
    }

    @Override
    public void onClick(View v) {
        // A click that follows the previous one too quickly is dropped, so one tap can't open a
        // screen twice.
        if (Util.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.setting_bind: BindStateActivity.start(this); break;
            case R.id.setting_contacts: FriendListActivity.start(this, FriendListActivity.TYPE_CONTACTS); break;
            case R.id.setting_weibo: FriendListActivity.start(this, FriendListActivity.TYPE_WEIBO); break;
            case R.id.setting_blacklist: BlackListActivity.start(this); break;
            case R.id.setting_push: togglePush(); break;
            case R.id.setting_feedback: startActivity(new Intent(this, ConversationDetailActivity.class)); break;
            case R.id.setting_domain: DomainSettingActivity.start(this); break;
            case R.id.setting_about: AboutActivity.start(this); break;
            case R.id.setting_logout: logout(); break;
        }
    }

    /** user/push flips the server's switch; the box shows the stored state until it answers. */
    void togglePush() {
        // enabled is the requested new state, the opposite of what is stored.
        final boolean enabled = !SharePreferenceUtil.isPushEnabled(this);
        // The click has already flipped the CheckBox, and this puts it back. Example: stored true,
        // the tap shows false, this resets it to true, and only onSuccess sets it to false.
        pushView.setChecked(!enabled);
        new ApiPush().postRequest(this, null, false, true, new ApiListener() {
            @Override
            public void onSuccess(ApiBase api) {
                // The flag is stored first and then shown, so the box and the preference agree
                // after success. Without onSuccess, neither changes here.
                SharePreferenceUtil.setPushEnabled(activity, enabled);
                pushView.setChecked(enabled);
            }
        });
    }

    /** Forgets the user, its token, the chat session and the platform authorization, then shows Login. */
    void logout() {
        User nobody = new User();
        // An empty user id marks the saved user as nobody.
        nobody.userid = "";
        User.saveUserInfo(this, nobody);
        SharePreferenceUtil.setAccessToken(this, "");
        EMChatManager.getInstance().logout(null);
        UmengSocialLoginHelper.getInstance().deleteAuth(this, null);
        // Logout is announced first, then the finish-all broadcast goes out, and Login is started
        // last.
        BroadcastUtil.send(this, "com.zallemex.framework.ACTION_LOGIN_OUT");
        BroadcastUtil.send(this, "com.zallemex.framework.ACTION_FINISH_ALL");
        LoginActivity.startLogin(this);
    }
}
