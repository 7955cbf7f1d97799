/*
 * Drives LoginActivity with accounts registered through UMServiceFactory.setAccount. The tests
 * cover a WeChat login and what it saves, a platform with no account, and a guest who skips to
 * home and later logs in from there. Where the login goes next depends on its history: the first
 * login goes to recommended users, a repeat login goes to home, and a login opened from home just
 * finishes.
 */
package com.zallemex.apps.cao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.recommend.RecommendUserActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.wxapi.WXEntryActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** Social login, skip as a guest, and the login a guest is sent to. */
public class LoginTest extends Screens {

    @Test
    public void wechatLoginSavesTheUserLogsIntoChatAndFirstGoesToRecommend() throws Exception {
        // These are the WeChat fields the login reads. sex "2" must come out as the sex label
        // checked below.
        Map<String, Object> wx = new HashMap<String, Object>();
        wx.put("uid", "wx-1");
        wx.put("openid", "wx-1");
        wx.put("nickname", "微信用户");
        wx.put("sex", "2");
        wx.put("headimgurl", "");
        UMServiceFactory.setAccount(SHARE_MEDIA.WEIXIN, wx);

        LoginActivity login = openLogin();
        click(login.findViewById(R.id.btn_weixin_login));
        // After login, the saved user has the WeChat nickname and mapped sex, and the chat
        // manager's current user is the same userid.
        waitFor(() -> Util.isLoggedIn(context));
        User user = User.getUserInfo(context);
        assertEquals("微信用户", user.nickname);
        assertEquals("女", user.sex);
        assertEquals(user.userid, EMChatManager.getInstance().getCurrentUser());
        assertTrue(login.isFinishing());
        // A first login leads to the recommended users screen, not home.
        RecommendUserActivity recommend = next(login, RecommendUserActivity.class);
        // The 返回 bar shows only on a screen that gives it a title.
        assertEquals(View.GONE, login.getCustomActionBar().getVisibility());
        assertEquals(View.VISIBLE, recommend.getCustomActionBar().getVisibility());

        // Logging in again with the same WeChat account goes straight to home and keeps the same
        // uid.
        LoginActivity again = openLogin();
        click(again.findViewById(R.id.btn_weixin_login));
        waitFor(again::isFinishing);
        next(again, HomeActivity.class);
        assertEquals(user.userid, SharePreferenceUtil.getUid(context));

        // WeChat answers the app through wxapi.WXEntryActivity, which must be reachable from outside.
        ActivityInfo entry = context.getPackageManager().getActivityInfo(new ComponentName(context, WXEntryActivity.class), 0);
        assertTrue(entry.exported);
    }

    @Test
    public void aPlatformWithoutAnAccountCancelsAndLoginStays() {
        LoginActivity login = openLogin();
        // No QQ account was registered, so the login is cancelled: the user is not logged in, the
        // screen stays, and nothing is started.
        click(login.findViewById(R.id.btn_qq_login));
        assertFalse(Util.isLoggedIn(context));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aGuestSkipsToHomeAndIsSentToLoginAndBack() {
        LoginActivity login = openLogin();
        // Clicking bitch takes a guest to home without logging in.
        click(login.findViewById(R.id.bitch));
        HomeActivity home = next(login, HomeActivity.class);
        assertFalse(Util.isLoggedIn(context));

        // Posting as a guest sends the user to login.
        home.onPostClick();
        LoginActivity gate = next(home, LoginActivity.class);
        server.createUser("sina", "sina-7", "路人");
        sinaAccount("sina-7", "路人");
        // A login opened from home only finishes and starts no screen of its own. The Sina
        // nickname is saved.
        loginWithSina(gate);
        waitFor(gate::isFinishing);
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertEquals("路人", SharePreferenceUtil.getNickname(context));
    }
}
