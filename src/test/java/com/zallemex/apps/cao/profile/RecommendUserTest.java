/*
 * Covers three ways to reach users to follow: the list shown after a first Sina login, the home
 * feed's "more" button, and Weibo friends reached from the settings. Sina accounts are faked
 * through UMServiceFactory.setAccount before the screen that uses them is opened. Each test taps a
 * follow button and then polls bob's followers on the server until exactly one appears. The first
 * test also checks that the list's right bar button leads home. The second checks that the follow
 * button stays disabled after the row is redrawn, so a second tap cannot unfollow.
 */
package com.zallemex.apps.cao.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipFollowers;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.invite.FriendListActivity;
import com.zallemex.apps.cao.biz.invite.fragment.FriendListFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;
import com.zallemex.apps.cao.biz.recommend.RecommendUserActivity;
import com.zallemex.apps.cao.biz.recommend.fragment.FirstRecommendUserFragment;
import com.zallemex.apps.cao.biz.recommend.fragment.RecommendUserFragment;
import com.zallemex.apps.cao.biz.setting.SettingActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Recommended users after the first login and from the home feed, and Weibo friends from the settings. */
public class RecommendUserTest extends ProfileTestBase {

    /**
     * Fakes the Sina account the app reads, with the given openid, a fixed screen name and a
     * friends value that may be null.
     */
    private void sinaAccount(String openid, Object friends) {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", openid);
        info.put("screen_name", "new one");
        info.put("friends", friends);
        UMServiceFactory.setAccount(SHARE_MEDIA.SINA, info);
    }

    @Test
    public void firstLoginRecommendsUsersToFollowThenGoesHome() {
        String bob = as("bob");
        // Clears the stored uid and token so the app starts logged out while bob still exists on
        // the server.
        SharePreferenceUtil.setUid(context, "");
        SharePreferenceUtil.setAccessToken(context, "");
        // No friends list is needed for a plain login.
        sinaAccount("sina-new", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_sina_login));
        // The login screen finishes once the Sina login succeeds; for this new account the next
        // screen is the recommendation list.
        waitFor(login::isFinishing);
        RecommendUserActivity first = next(login, RecommendUserActivity.class);
        FirstRecommendUserFragment list = content(first);
        View bobRow = row(list.recyclerView, 0);
        assertEquals("bob", ((TextView) bobRow.findViewById(R.id.name)).getText().toString());
        click(bobRow.findViewById(R.id.follow_button));
        // Polls the server with a fresh followers request each time until the follow shows up.
        waitFor(() -> send(new ApiFriendshipFollowers(bob, 1)).items.size() == 1);

        // The right bar button leaves the recommendation list and must start the home screen.
        click(first.getCustomActionBar().getRightButton());
        next(first, HomeActivity.class);
    }

    @Test
    public void moreFromTheHomeFeedListsUsersToFollow() {
        String bob = as("bob");
        onHomeFeed(bob);
        as("me");
        HomeActivity home = home();
        waitFor(() -> home.findViewById(R.id.more) != null);
        // Taps "more" itself, unlike openRecommendedUser, which taps the card around it.
        click(home.findViewById(R.id.more));
        RecommendUserActivity more = next(home, RecommendUserActivity.class);
        RecommendUserFragment list = content(more);
        // The follow button is looked up on the whole screen, so the single item must be bound
        // first.
        waitFor(() -> list.getItemCount() == 1 && more.findViewById(R.id.follow) != null);
        assertEquals("bob", ((TextView) more.findViewById(R.id.nickname)).getText().toString());
        click(more.findViewById(R.id.follow));
        waitFor(() -> send(new ApiFriendshipFollowers(bob, 1)).items.size() == 1);
        // Once followed, the button is disabled rather than turned into an unfollow button.
        assertEquals(false, more.findViewById(R.id.follow).isEnabled());

        // A redraw of the row keeps it followed, so no second tap can unfollow.
        list.notifyChanged();
        // Waits for the relayout that notifyChanged triggers, so the check below sees the redrawn
        // row.
        waitFor(() -> !list.getView().isLayoutRequested());
        assertEquals(false, more.findViewById(R.id.follow).isEnabled());
    }

    @Test
    public void weiboFriendsFromTheSettingsCanBeFollowed() {
        String bob = as("bob");
        as("me");
        // Fakes a Sina account whose friends list holds one friend, to be shown as bob in the
        // Weibo friends list.
        sinaAccount("openid-me", Arrays.asList(new UMFriend("openid-bob", "bob")));
        ProfileFragment own = openOwnProfile();
        // On one's own profile the right bar button opens the settings, as the next line expects.
        click(own.getView().findViewById(R.id.btn_right));
        SettingActivity settings = next(own.getActivity(), SettingActivity.class);
        click(settings.findViewById(R.id.setting_weibo));
        FriendListActivity weibo = next(settings, FriendListActivity.class);
        FriendListFragment list = content(weibo);
        View bobRow = row(list.recyclerView, 0);
        assertEquals("bob", ((TextView) bobRow.findViewById(R.id.name)).getText().toString());
        click(bobRow.findViewById(R.id.follow_button));
        waitFor(() -> send(new ApiFriendshipFollowers(bob, 1)).items.size() == 1);
    }
}
