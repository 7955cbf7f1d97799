/*
 * Checks that following and unfollowing done in list screens reach the server and every screen
 * showing the same user. The first test keeps bob's profile page running while it opens its own
 * profile tab and the recommendation list from the same home screen. It then follows bob from a
 * list row and checks that bob's page, the list and bob's fans list all reflect that one follow.
 * The second test sets up the follow with a direct request, then unfollows with a long press in
 * its own following list and confirms the result on the server.
 */
package com.zallemex.apps.cao.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipCreate;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipFollowers;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;
import com.zallemex.apps.cao.biz.recommend.RecommendUserActivity;
import com.zallemex.apps.cao.biz.recommend.fragment.FirstRecommendUserFragment;
import com.zallemex.apps.cao.biz.user.UserListActivity;
import com.zallemex.apps.cao.biz.user.fragment.UserListFragment;

import org.junit.Test;

/** Follow and unfollow from the lists, the follow-status broadcast, the following and fans lists. */
public class FollowTest extends ProfileTestBase {

    @Test
    public void followFromAListUpdatesTheirOpenProfileAndTheirFansList() {
        // Bob's topic has to be on the feed before switching to "me", because the recommended-user
        // card that leads to bob only shows once the feed has a topic.
        onHomeFeed(as("bob"));
        as("me");
        HomeActivity home = home();
        // Bob's page is opened first and stays started underneath, so its header can later show
        // whether a follow made on another screen reaches it without reopening the page.
        ProfileFragment bob = openRecommendedUser(home);
        ProfileActivity page = (ProfileActivity) bob.getActivity();
        ProfileFragment own = openOwnProfile(home);
        // On one's own profile the left bar button leads to the recommendation list, as the next
        // line expects.
        click(own.getView().findViewById(R.id.btn_left));
        RecommendUserActivity find = next(home, RecommendUserActivity.class);
        FirstRecommendUserFragment list = content(find);
        View bobRow = row(list.recyclerView, 0);
        // A zero baseline, so the "1" checked after the tap can only come from this follow.
        assertEquals("0", header(bob).fansNum.getText().toString());

        click(bobRow.findViewById(R.id.follow_button));
        waitFor(() -> "已关注".equals(header(bob).editorText.getText().toString()));
        assertEquals("1", header(bob).fansNum.getText().toString());
        // Bob was the only recommended row, so an empty adapter shows that a followed user is
        // removed from the list.
        assertTrue(list.adapter.getItems().isEmpty());

        click(header(bob).itemView.findViewById(R.id.fans));
        // The fans screen is started by bob's page, so it is looked up as that activity's next
        // start, not home's.
        UserListActivity fans = next(page, UserListActivity.class);
        assertEquals("bob的粉丝", fans.getCustomActionBar().getTitleView().getText().toString());
        UserListFragment fansList = content(fans);
        // The fans list loads asynchronously; the only fan should be the user who just followed.
        waitFor(() -> fansList.adapter.getItems().size() == 1);
        assertEquals("me", ((TextView) row(fansList.recyclerView, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void longPressInTheFollowingListUnfollows() {
        String bob = as("bob");
        as("me");
        // The follow is made by a plain request so this test starts with one followed user without
        // going through any list screen.
        send(new ApiFriendshipCreate(bob));
        ProfileFragment own = openOwnProfile();
        assertEquals("1", header(own).followNum.getText().toString());

        click(header(own).itemView.findViewById(R.id.follow));
        UserListActivity following = next(own.getActivity(), UserListActivity.class);
        assertEquals("我的关注", following.getCustomActionBar().getTitleView().getText().toString());
        UserListFragment list = content(following);
        View bobRow = row(list.recyclerView, 0);
        assertEquals("bob", ((TextView) bobRow.findViewById(R.id.name)).getText().toString());
        bobRow.performLongClick();
        // Entry 0 of the dialog that the long press opens is the one that unfollows here.
        chooseInDialog(0);
        waitFor(() -> list.adapter.getItems().isEmpty());
        // Checks the server and not only the screen: bob's first page of followers must be empty.
        assertTrue(send(new ApiFriendshipFollowers(bob, 1)).items.isEmpty());
    }
}
