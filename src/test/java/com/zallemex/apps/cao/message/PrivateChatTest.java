/*
 * Three chat scenarios with two users in one process. A sends B a text with an emoji from B's
 * profile. A resends a message that failed while B had A blocked. A blank message is refused.
 * Changing sides with chatLogin or switchTo lets a test read the other user's conversation
 * afterwards.
 */
package com.zallemex.apps.cao.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.privatemsg.PrivateMsgActivity;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The chat from a profile's message button: send a text with emoji, resend a failed one. */
public class PrivateChatTest extends MessageBase {

    @Test
    public void profileMessageButtonOpensChatThatSendsTextWithEmoji() {
        String b = loginAs("阿乙");
        // The second loginAs leaves A as the app user.
        String a = loginAs("阿甲");
        chatLogin(a);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(context, ProfileActivity.class).putExtra("userid", b)).setup().get();
        // The message button is polled until it is shown on B's profile.
        await(() -> profile.findViewById(R.id.person_msg) != null && profile.findViewById(R.id.person_msg).isShown());
        click(profile.findViewById(R.id.person_msg));
        PrivateMsgActivity chat = next(profile, PrivateMsgActivity.class);
        assertEquals("阿乙", chat.getCustomActionBar().getTitleView().getText().toString());

        EditText edit = (EditText) chat.findViewById(R.id.edit_text);
        edit.setText("你好");
        // The cursor goes after both characters, so the emoji is inserted at the end: "你好" plus
        // the emoji gives "你好😀".
        edit.setSelection(2);
        click(chat.findViewById(R.id.emoji));
        // The emoji panel puts one view in its container.
        assertEquals(1, ((ViewGroup) chat.findViewById(R.id.emoji_fragment)).getChildCount());
        chat.onEmojiconClicked(new Emojicon("😀"));
        click(chat.findViewById(R.id.send));
        assertEquals("", edit.getText().toString());
        assertEquals(List.of("你好😀"), messages(chat));
        // A hidden status icon means the send succeeded.
        assertEquals(View.GONE, bubbles(chat).get(0).findViewById(R.id.msg_status).getVisibility());

        switchTo(b);
        // In B's chat, the last message of the conversation with A must be incoming and carry the
        // same text.
        EMMessage received = EMChatManager.getInstance().getConversation(a).getLastMessage();
        assertEquals(EMMessage.Direct.RECEIVE, received.direct);
        assertEquals("你好😀", ((TextMessageBody) received.getBody()).getMessage());
    }

    @Test
    public void failedMessageIsResentFromItsStatusIcon() throws Exception {
        String b = server.createUser("sina", "openid-b", "阿乙");
        String a = loginAs("阿甲");
        chatLogin(b);
        // B blocks A so that A's next send to B fails.
        EMContactManager.getInstance().addUserToBlackList(a, false);
        chatLogin(a);
        PrivateMsgActivity chat = openChat(b, "阿乙");

        ((EditText) chat.findViewById(R.id.edit_text)).setText("还在吗");
        click(chat.findViewById(R.id.send));
        View failed = bubbles(chat).get(0);
        // A visible status icon marks the failed send.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.msg_status).getVisibility());

        // B signs in to unblock A, then A signs back in.
        chatLogin(b);
        EMContactManager.getInstance().deleteUserFromBlackList(a);
        chatLogin(a);
        // The status icon of the row read earlier is the resend control.
        click(failed.findViewById(R.id.msg_status));
        assertEquals(View.GONE, bubbles(chat).get(0).findViewById(R.id.msg_status).getVisibility());
        chatLogin(b);
        // B's side holds only the resent text, once.
        assertEquals(List.of("还在吗"), texts(EMChatManager.getInstance().getConversation(a)));
    }

    @Test
    public void emptyMessageIsRefused() {
        String b = server.createUser("sina", "openid-b", "阿乙");
        chatLogin(loginAs("阿甲"));
        PrivateMsgActivity chat = openChat(b, "阿乙");
        ((EditText) chat.findViewById(R.id.edit_text)).setText("   ");
        click(chat.findViewById(R.id.send));
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for the refused text.
        assertEquals(0, EMChatManager.getInstance().getConversation(b).getMsgCount());
    }

    private static List<String> texts(EMConversation conversation) {
        List<String> texts = new ArrayList<String>();
        // Assumes every message is text; any other body type fails the cast.
        for (EMMessage m : conversation.getAllMessages()) texts.add(((TextMessageBody) m.getBody()).getMessage());
        return texts;
    }
}
