/*
 * Reaches the settings screen the way a user does, from Home's profile tab. It checks logout, the
 * screen each entry starts, the feedback form and the push switch. Screen changes are read with
 * next, which returns the activity the current one started.
 */
package com.zallemex.apps.cao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.umeng.fb.fragment.FeedbackFragment;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.feedback.ConversationDetailActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.invite.FriendListActivity;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.privatemsg.BlackListActivity;
import com.zallemex.apps.cao.biz.setting.AboutActivity;
import com.zallemex.apps.cao.biz.setting.BindStateActivity;
import com.zallemex.apps.cao.biz.setting.DomainSettingActivity;
import com.zallemex.apps.cao.biz.setting.SettingActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: the settings screen the profile opens, its entries, the push switch and logout. */
public class SettingTest extends Screens {

    /** Home, profile tab, the owner's right button: the way a user reaches the settings. */
    SettingActivity openSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Selects the tab directly instead of tapping the nav bar.
        home.onTabSelected("profile");
        // btn_right may be absent right after selection, so findViewById is polled until it
        // returns the button.
        waitFor(() -> home.findViewById(R.id.btn_right) != null);
        click(home.findViewById(R.id.btn_right));
        return next(home, SettingActivity.class);
    }

    @Test
    public void logoutForgetsUserTokenAndChatAndShowsLogin() {
        sinaAccount("sina-1", "阿甲");
        LoginActivity login = loginWithSina(openLogin());
        // Logout is only tried once chat has a current user, so its effect on chat can be seen.
        waitFor(() -> EMChatManager.getInstance().getCurrentUser() != null);

        SettingActivity setting = openSettings();
        click(setting.findViewById(R.id.setting_logout));
        assertFalse(Util.isLoggedIn(context));
        // After logout the access token reads as an empty string.
        assertEquals("", SharePreferenceUtil.getAccessToken(context));
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // The settings screen finishes itself as it starts Login.
        assertTrue(setting.isFinishing());
        next(setting, LoginActivity.class);
    }

    @Test
    public void entriesOpenTheirScreens() {
        loginAs("阿乙");
        SettingActivity setting = openSettings();
        // ids and screens are parallel arrays: entry i must start screens[i]. Contacts and weibo
        // both open FriendListActivity.
        int[] ids = {R.id.setting_bind, R.id.setting_contacts, R.id.setting_weibo, R.id.setting_blacklist,
                R.id.setting_domain, R.id.setting_about};
        Class<?>[] screens = {BindStateActivity.class, FriendListActivity.class, FriendListActivity.class,
                BlackListActivity.class, DomainSettingActivity.class, AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(setting.findViewById(ids[i]));
            // Taking the next started intent removes it from the shadow's queue, so each round
            // sees only the activity its own click started.
            Intent intent = shadowOf(setting).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        click(setting.findViewById(R.id.setting_feedback));
        ConversationDetailActivity feedback = next(setting, ConversationDetailActivity.class);
        // The edit, list and button1 views used below belong to this FeedbackFragment.
        assertTrue(feedback.getSupportFragmentManager().getFragments().get(0) instanceof FeedbackFragment);

        // A typed text is sent and listed; an empty one is refused.
        EditText text = (EditText) feedback.findViewById(android.R.id.edit);
        ListView sent = (ListView) feedback.findViewById(android.R.id.list);
        text.setText("太好用了");
        click(feedback.findViewById(android.R.id.button1));
        // The sent text becomes the list's last item.
        assertEquals("太好用了", sent.getItemAtPosition(sent.getCount() - 1));
        // Sending cleared the field, so this second tap submits an empty text.
        click(feedback.findViewById(android.R.id.button1));
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // The refused text adds no row.
        assertEquals("太好用了", sent.getItemAtPosition(sent.getCount() - 1));
    }

    @Test
    public void pushSwitchFollowsTheServer() {
        loginAs("阿丙");
        // Push starts enabled so that the tap switches it off.
        SharePreferenceUtil.setPushEnabled(context, true);
        SettingActivity setting = openSettings();
        CheckBox push = (CheckBox) setting.findViewById(R.id.setting_push);
        assertTrue(push.isChecked());
        click(push);
        // The preference turns false only after the server has answered, and the checkbox is
        // checked after that.
        waitFor(() -> !SharePreferenceUtil.isPushEnabled(context));
        assertFalse(push.isChecked());
    }
}
