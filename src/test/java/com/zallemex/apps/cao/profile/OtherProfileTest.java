/*
 * Drives one Robolectric scenario on another user's profile: bob posts to the home feed, the
 * viewer opens bob from the feed card, then follows, unfollows, reports and starts a chat. After
 * each step it checks the header label or the server state. Broadcasts sent between steps check
 * that bob's page ignores the viewer's own profile edits and that, once its fragment is removed,
 * it stops taking follow-status changes.
 */
package com.zallemex.apps.cao.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipFollowers;
import com.zallemex.apps.cao.biz.privatemsg.PrivateMsgActivity;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.biz.profile.adapter.ProfileAdapter;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;
import com.zallemex.framework.util.BroadcastUtil;

import org.junit.Test;

/** Another user's profile, reached from the home feed's recommended-user card. */
public class OtherProfileTest extends ProfileTestBase {

    @Test
    public void anotherUsersProfileFollowsUnfollowsReportsAndOffersChat() {
        String bob = as("bob");
        onHomeFeed(bob);
        // Switching identity after bob's post makes the viewer someone other than the profile
        // owner, which is why the header shows a follow label.
        as("me");
        ProfileFragment profile = openRecommendedUser(home());
        ProfileActivity page = (ProfileActivity) profile.getActivity();

        ProfileAdapter.HeaderViewHolder header = header(profile);
        assertEquals("bob", header.name.getText().toString());
        assertEquals("关注", header.editorText.getText().toString());
        // The feed loads asynchronously, so the test waits until bob's single post is present
        // before reading it.
        waitFor(() -> profile.adapter.getItems().size() == 1);
        assertEquals("on the home feed", ((com.zallemex.apps.cao.api.model.Topic) profile.adapter.getItems().get(0)).txt);
        // One's own profile edited meanwhile leaves bob's page showing bob.
        BroadcastUtil.sendBroadcast(context, new Intent("com.zallemex.framework.ACTION_UPDATE_USERINFO").putExtra("nickname", "me2"));
        // Idling the main looper delivers the broadcast before the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bob", ((ProfileAdapter) profile.adapter).getUser().nickname);

        click(header.editorLayout);
        waitFor(() -> "已关注".equals(header.editorText.getText().toString()));
        // Reading bob's followers from the server confirms the follow reached it, not just the
        // button label.
        assertEquals("me", send(new ApiFriendshipFollowers(bob, 1)).items.get(0).nickname);
        click(header.editorLayout);
        // The first dialog option completes the unfollow, as the follower list then becomes empty.
        chooseInDialog(0);
        waitFor(() -> "关注".equals(header.editorText.getText().toString()));
        assertEquals(0, send(new ApiFriendshipFollowers(bob, 1)).items.size());

        click(profile.getView().findViewById(R.id.btn_right));
        // The right toolbar button opens a dialog whose first option files a report, counted on
        // the test server.
        chooseInDialog(0);
        waitFor(() -> server.complaints().size() == 1);

        click(header.itemView.findViewById(R.id.person_msg));
        assertEquals(PrivateMsgActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A page that is gone takes no more follow changes.
        page.getSupportFragmentManager().beginTransaction().remove(profile).commitNow();
        BroadcastUtil.sendBroadcast(context, new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE")
                .putExtra("userid", bob).putExtra("follow_status", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // followstatus stays 0, the state left by the unfollow above, even though the broadcast
        // carries 1.
        assertEquals(0, ((ProfileAdapter) profile.adapter).getUser().followstatus);
    }
}
