/*
 * Checks two ways the app signs in to chat: after a WeChat login on the Login screen, and when
 * Home starts with a user already stored. The first test also has another account message the new
 * user. It then follows the resulting notification back into Home's message tab.
 */
package com.zallemex.apps.cao.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.easemob.chat.EMChatManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.message.fragment.MessageAndPrimsgFragment;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Chat login after the app's login (and at home with a stored user), and the new-message notification. */
public class ChatLoginTest extends MessageBase {

    @Test
    public void socialLoginSignsInToChatAndNotificationOpensMessagesTab() {
        Map<String, Object> account = new HashMap<String, Object>();
        account.put("openid", "wx-openid");
        account.put("nickname", "微信用户");
        account.put("sex", "1");
        account.put("headimgurl", "");
        // UMServiceFactory answers the WeChat login with this profile, identified by its openid.
        UMServiceFactory.setAccount(SHARE_MEDIA.WEIXIN, account);
        // Marks the first start as done before the Login screen opens.
        SharePreferenceUtil.setFirstStart(context, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_weixin_login));
        await(() -> EMChatManager.getInstance().isConnected());
        String uid = User.getUserInfo(context).userid;
        // The chat user name is the app's userid.
        assertEquals(uid, EMChatManager.getInstance().getCurrentUser());

        // Home is already running when the message arrives.
        Robolectric.buildActivity(HomeActivity.class).setup();
        String c = server.createUser("sina", "openid-c", "阿丙");
        sendFromOtherDevice(c, uid, "晚上好");
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // One message gives exactly one notification.
        assertEquals(1, shown.size());
        assertEquals("您有一条新私信", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The notification's PendingIntent keeps the intent it would start, and Home is rebuilt
        // with that intent.
        Intent opened = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("message");
        // The message tab must be visible, not only created.
        assertTrue(tab instanceof MessageAndPrimsgFragment && tab.isVisible());
    }

    @Test
    public void homeSignsTheStoredUserInToChat() {
        String uid = loginAs("阿甲");
        // There is no chatLogin here: starting Home alone must sign the stored user in.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(uid, EMChatManager.getInstance().getCurrentUser());
    }
}
