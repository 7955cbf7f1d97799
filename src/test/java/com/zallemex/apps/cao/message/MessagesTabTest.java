/*
 * A follows B and sends B a chat message while A is the app user; the test then switches to B and
 * opens Home. The notices page must show A's follow and bring the nav count from 1 to 0. The
 * conversations page shows A's message with one unread. Opening that chat and coming back hides
 * the unread mark and empties the conversation's unread count.
 */
package com.zallemex.apps.cao.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipCreate;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.message.fragment.MessageAndPrimsgFragment;
import com.zallemex.apps.cao.biz.message.fragment.MessageListFragment;
import com.zallemex.apps.cao.biz.privatemsg.PrivateMsgActivity;
import com.zallemex.apps.cao.biz.privatemsg.fragment.PrivateNoticeFragment;
import com.zallemex.framework.api.ApiListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home "message" tab: A's follow notice and A's chat message as B sees them; reading clears the unread marks. */
public class MessagesTabTest extends MessageBase {

    @Test
    public void messagesTabShowsNoticesAndConversationsAndClearsUnread() {
        String a = loginAs("阿甲");
        String b = server.createUser("sina", "openid-b", "阿乙");
        // The follow is sent as A, the current app user.
        follow(b);
        sendFromOtherDevice(a, b, "在吗");
        // From here on B is both the app user and the chat user.
        switchTo(b);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The nav count is 1 before anything has been read.
        await(() -> home.navBar.notifyCount == 1);
        // The nav bar's tab views carry their tab names as tags.
        click(home.navBar.findViewWithTag("message"));
        await(() -> home.getSupportFragmentManager().findFragmentByTag("message") != null);
        MessageAndPrimsgFragment tab = (MessageAndPrimsgFragment) home.getSupportFragmentManager().findFragmentByTag("message");
        MessageListFragment notices = page(tab, MessageListFragment.class);
        await(() -> texts(notices.getListView()).contains("关注了你"));
        assertTrue(texts(notices.getListView()).contains("阿甲"));
        // Viewing the notices page brings the count back to 0.
        await(() -> home.navBar.notifyCount == 0);

        // tab_right switches the pager to the conversations page.
        click(tab.getView().findViewById(R.id.tab_right));
        PrivateNoticeFragment conversations = page(tab, PrivateNoticeFragment.class);
        await(() -> texts(conversations.getListView()).contains("阿甲"));
        View row = conversations.getListView().getChildAt(0);
        assertEquals("在吗", text(row, R.id.content));
        // The unread count is shown as text.
        assertEquals("1", text(row, R.id.unread));

        conversations.getListView().performItemClick(row, 0, 0);
        // Home is paused while the chat is on top, so the resume below runs Home's return path.
        controller.pause();
        PrivateMsgActivity chat = next(home, PrivateMsgActivity.class);
        assertEquals("阿甲", chat.getCustomActionBar().getTitleView().getText().toString());
        assertEquals(List.of("在吗"), messages(chat));
        controller.resume();
        // The mark is hidden rather than showing 0.
        await(() -> conversations.getListView().getChildAt(0).findViewById(R.id.unread).getVisibility() == View.GONE);
        assertEquals(0, EMChatManager.getInstance().getConversation(a).getUnreadMsgCount());
    }

    /** The logged-in app user follows uid (the server then has a notice for uid). */
    private void follow(String uid) {
        // A one-element array lets the anonymous listener set the flag.
        boolean[] done = {false};
        // Only onSuccess is overridden, so a failed request never sets done and await times out.
        new ApiFriendshipCreate(uid).request(context, null, false, false, new ApiListener<ApiFriendshipCreate>() {
            @Override
            public void onSuccess(ApiFriendshipCreate result) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** The tab's page of that type, once the pager has made it. */
    private <T extends Fragment> T page(MessageAndPrimsgFragment tab, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Each round rescans the child fragments. Only those whose view exists count, because the
        // pager makes its pages later.
        await(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        // When several fragments match, the first one found is returned.
        return found.get(0);
    }
}
