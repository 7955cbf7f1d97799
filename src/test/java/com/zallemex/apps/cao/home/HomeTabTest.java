/*
 * Checks the home tab's two HomeListFragment pages against topics and recommendations seeded on
 * the test server. Page 0 is the recommended timeline and page 1 is the follow timeline, or the
 * latest timeline for an admin. The tests cover list order, the recommended user card, follow
 * state spreading across cards, guest login from the empty view, paging to the end, cached
 * contents while the server is down, the error view, and an admin's long-press recommend. Each
 * test seeds data first and starts HomeActivity after, so the first load already sees it.
 */
package com.zallemex.apps.cao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.zallemex.apps.cao.MainActivity;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.home.adapter.HomeTopicAdapter;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.home.fragment.HomeListFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.biz.recommend.RecommendUserActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.widget.LoadMoreLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** The home tab's two timelines, refresh, load more, the empty views and the recommended user. */
public class HomeTabTest extends HomeBase {

    @Test
    public void theHomeTimelineListsRecommendedTopicsAndARecommendedUser() throws Exception {
        loginAs("me");
        String bob = user("bob");
        // Only a and b are recommended, so the list holds two topics. Recommending b then a puts a
        // first.
        int a = textTopic(bob, "a"), b = textTopic(bob, "b"), c = textTopic(bob, "c");
        recommend(b, a);
        HomeActivity home = startHome();
        HomeListFragment list = page(home, 0);
        waitFor(() -> topics(list).size() == 2);
        assertEquals(a, topics(list).get(0).id);

        waitFor(() -> list.adapter.getItemViewType(1) == HomeTopicAdapter.TYPE_RECOMMEND);
        View card = row(list, 1, true).itemView;
        waitFor(() -> "bob".equals(text(card, R.id.nickname)));
        // bob has three topics (a, b and c), so the reason counts the unrecommended c as well.
        assertEquals("发布了3个槽", text(card, R.id.recoreason));
        click(card.findViewById(R.id.more));
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendUserActivity.class.getName(), more.getComponent().getClassName());
        // Tapping the card itself, not its more button, opens bob's profile with his id as the
        // userid extra.
        click(card);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("userid"));

        // a pull reloads the list and shows the next recommended user
        recommend(c);
        pull(list);
        waitFor(() -> topics(list).size() == 3);
        assertEquals(c, topics(list).get(0).id);
        assertEquals("admin", text(row(list, 1, true).itemView, R.id.nickname));
    }

    @Test
    public void theFollowTimelineShowsTopicsOnlyOnceTheirAuthorIsFollowed() throws Exception {
        String me = loginAs("me");
        String bob = user("bob");
        int first = textTopic(bob, "one"), second = textTopic(bob, "two");
        recommend(first, second);
        HomeActivity home = startHome();
        HomeListFragment follow = page(home, 1);
        // Before me follows anyone, the follow page shows its empty text rather than a list.
        waitFor(() -> "还没有关注的人".equals(message(follow.emptyView)));

        HomeListFragment hot = page(home, 0);
        waitFor(() -> topics(hot).size() == 2);
        TopicAdapter.TopicViewHolder card = (TopicAdapter.TopicViewHolder) row(hot, first);
        // Following from one card must update every card by the same author. The loop checks that
        // both of bob's topics end with a disabled follow button.
        click(card.follow);
        waitFor(() -> api(me, "friendship/friends").toString().contains("\"bob\""));
        for (int id : new int[]{first, second}) {
            waitFor(() -> !((TopicAdapter.TopicViewHolder) row(hot, id)).follow.findViewById(R.id.follow_button).isEnabled());
        }

        click(home.findViewById(R.id.tab_right));
        assertTrue(((RadioButton) home.findViewById(R.id.tab_right)).isChecked());
        // A pull reloads the follow page so that it picks up the new friendship.
        pull(follow);
        waitFor(() -> topics(follow).size() == 2);
        View card2 = row(follow, second).itemView;
        assertEquals("two", text(card2, R.id.txt));
        // The publish time shows on follow page cards but stays hidden on the same topic's card on
        // the hot page.
        assertEquals(View.VISIBLE, card2.findViewById(R.id.pubtime).getVisibility());
        assertEquals(View.GONE, row(hot, second).itemView.findViewById(R.id.pubtime).getVisibility());
    }

    @Test
    public void aGuestsFollowPageAsksToLogInAndListsTopicsAfterwards() throws Exception {
        // The Sina user exists on the server but the app has not logged in, so the follow page
        // starts in the guest state.
        String me = server.createUser("sina", "sina-me", "me");
        String bob = user("bob");
        api(me, "friendship/create", "userid", bob);
        int t = textTopic(bob, "for my followers");
        HomeActivity home = startHome();
        HomeListFragment follow = page(home, 1);
        waitFor(() -> "还没有登录哦,点击登录".equals(message(follow.emptyView)));

        click(follow.emptyView);
        LoginActivity login = next(home, LoginActivity.class);
        // These are the account fields the Sina login reads. setAccount registers them as the
        // account the Sina button will return.
        Map<String, Object> sina = new HashMap<String, Object>();
        sina.put("uid", "sina-me");
        sina.put("screen_name", "me");
        sina.put("gender", "1");
        sina.put("profile_image_url", "");
        sina.put("description", "");
        UMServiceFactory.setAccount(SHARE_MEDIA.SINA, sina);
        click(login.findViewById(R.id.btn_sina_login));
        // No pull is made: logging in alone must reload the follow page. It then shows bob's
        // topic, because me already follows bob.
        waitFor(() -> topics(follow).size() == 1);
        assertEquals("for my followers", text(row(follow, t).itemView, R.id.txt));
    }

    @Test
    public void loadMoreStopsAtTheEnd() throws Exception {
        loginAs("me");
        String bob = user("bob");
        // 25 recommended topics make one full first page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) recommend(textTopic(bob, "t" + i));
        HomeActivity home = startHome();
        HomeListFragment list = page(home, 0);
        waitFor(() -> topics(list).size() == 20);

        scrollToEnd(list);
        waitFor(() -> topics(list).size() == 25);
        // A second page shorter than a full page puts the load-more footer in its no-data state.
        assertEquals(LoadMoreLayout.State.STATE_NO_DATA, list.adapter.loadMoreState);
        // A scroll past the end in the no-data state must neither add rows nor repeat them. The
        // distinct id count and the row count both stay at 25.
        scrollToEnd(list);
        assertEquals(25, topics(list).stream().map(x -> x.id).collect(Collectors.toSet()).size());
        assertEquals(25, topics(list).size());
    }

    @Test
    public void withoutTheServerEachPageShowsWhatItCached() throws Exception {
        String me = loginAs("me");
        String bob = user("bob");
        api(me, "friendship/create", "userid", bob);
        recommend(textTopic(bob, "bob's"), textTopic(user("carol"), "carol's"));
        // The first start loads both pages from the server. The 500 ms sleep lets whatever they
        // save settle before the server is stopped.
        HomeActivity first = startHome();
        waitFor(() -> topics(page(first, 0)).size() == 2 && topics(page(first, 1)).size() == 1);
        Thread.sleep(500);

        server.stop();
        HomeActivity home = startHome();
        HomeListFragment hot = page(home, 0), follow = page(home, 1);
        // With the server stopped, the follow page must show only its own topic, bob's, and not
        // the hot page's two. The extra 500 ms would catch a late fill from the wrong source.
        waitFor(() -> topics(hot).size() == 2 && !topics(follow).isEmpty());
        runFor(500);
        assertEquals(1, topics(follow).size());
        assertEquals("bob's", topics(follow).get(0).txt);
    }

    @Test
    public void withoutTheServerTheListShowsItsErrorView() {
        server.stop();
        HomeActivity home = startHome();
        HomeListFragment list = page(home, 0);
        // Child 0 of the view switcher holds the empty view. The empty view's child 1 becomes
        // visible when the request fails.
        waitFor(() -> list.viewSwitcher.getDisplayedChild() == 0
                && list.emptyView.getChildAt(1).getVisibility() == View.VISIBLE);
        assertTrue(topics(list).isEmpty());
    }

    /** An admin (a uid in public/setting's systemuser) gets the latest topics on the right page and recommends from a card. */
    @Test
    public void anAdminSeesTheLatestTopicsAndRecommendsOne() throws Exception {
        String me = loginAs("me");
        server.setAdmin(me, true);
        int t = textTopic(user("bob"), "new");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The admin flag reaches the preferences during MainActivity's startup. The 4 s run covers
        // the time before MainActivity starts HomeActivity.
        waitFor(() -> SharePreferenceUtil.isAdmin(context));
        runFor(4000);
        HomeActivity home = next(main, HomeActivity.class);
        runFor(200);
        // For an admin the right tab carries the latest-topics label in place of the follow label.
        assertEquals("最新", ((RadioButton) home.findViewById(R.id.tab_right)).getText().toString());
        HomeListFragment latest = page(home, 1), hot = page(home, 0);
        waitFor(() -> topics(latest).size() == 1);
        // The new topic has not been recommended yet, so the hot page is empty.
        assertTrue(topics(hot).isEmpty());

        View card = row(latest, t).itemView;
        View option = card.findViewById(R.id.btn_option);
        // A down event, a one-second run and an up event sharing the same down time make a long
        // press on the option button. A plain click would not trigger it.
        long down = SystemClock.uptimeMillis();
        option.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        runFor(1000);
        option.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        runFor(100);
        // the long press only offers the recommendation: the share menu stays closed
        assertFalse(((TopicAdapter) latest.adapter).sharePopWindow.isShowing());
        // Item 0 of the dialog that follows the long press is the recommend action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> card.findViewById(R.id.system_recommend).getVisibility() == View.VISIBLE);
        // Switching to the left tab and pulling must now list the topic, marked with isrecommend.
        click(home.findViewById(R.id.tab_left));
        pull(hot);
        waitFor(() -> topics(hot).size() == 1);
        Topic shown = topics(hot).get(0);
        assertTrue(shown.isrecommend);
    }
}
