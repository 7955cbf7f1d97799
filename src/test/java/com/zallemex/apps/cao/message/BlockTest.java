/*
 * B blocks A from the chat menu, which takes a confirm, and A's next message never lands in the
 * conversation. Unblocking from the same menu takes effect without a confirm. After blocking
 * again, removing A in the blacklist screen empties the list, and A's next message arrives.
 */
package com.zallemex.apps.cao.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.privatemsg.BlackListActivity;
import com.zallemex.apps.cao.biz.privatemsg.PrivateMsgActivity;
import com.zallemex.apps.cao.biz.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** B blocks A from the chat's menu (A's messages stop arriving), unblocks there and in the blacklist screen. */
public class BlockTest extends MessageBase {

    @Test
    public void chatMenuBlocksAndUnblocksAndBlackListUnblocks() {
        // A exists only on the server; B is the app user and also signs in to chat.
        String a = server.createUser("sina", "openid-a", "阿甲");
        String b = loginAs("阿乙");
        chatLogin(b);
        PrivateMsgActivity chat = openChat(a, "阿甲");

        tapMenuItem(chat, "屏蔽");
        confirm();
        assertEquals(List.of(a), EMContactManager.getInstance().getBlackListUsernames());
        sendFromOtherDevice(a, b, "骚扰");
        // The blocked message is dropped rather than stored unread.
        assertEquals(0, EMChatManager.getInstance().getConversation(a).getMsgCount());

        tapMenuItem(chat, "解除屏蔽");
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());

        // Blocking again gives the blacklist screen a row to remove.
        tapMenuItem(chat, "屏蔽");
        confirm();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.setting_blacklist));
        BlackListActivity blackList = next(settings, BlackListActivity.class);
        ListView list = (ListView) blackList.findViewById(android.R.id.list);
        // The blacklist fills after the screen opens, so the test waits for A's nickname.
        await(() -> texts(list).contains("阿甲"));
        // Row 0 is A's, the only blocked user.
        click(list.getChildAt(0).findViewById(R.id.msg_del));
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());
        assertFalse(texts(list).contains("阿甲"));
        sendFromOtherDevice(a, b, "你好");
        // Only the message sent after unblocking is counted; the blocked one stays lost.
        assertEquals(1, EMChatManager.getInstance().getConversation(a).getMsgCount());
    }
}
