/*
 * Runs one private chat. onViewCreated reads the peer from the intent, opens that user's
 * conversation, wires the send and emoji buttons, registers a receiver for new messages, and shows
 * the conversation through refresh. refresh is the only redraw path: the first load, sending and
 * incoming messages all go through it, and it also clears the unread count. The receiver is
 * registered in onViewCreated and removed in onDestroyView, so those two must stay paired.
 */
package com.zallemex.apps.cao.biz.privatemsg.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionFragment;
import com.zallemex.apps.cao.biz.privatemsg.adapter.PrivateMsgAdapter;
import com.zallemex.apps.cao.biz.privatemsg.adapter.PrivateNoticeBean;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.ToastUtil;

/**
 * The chat with the user PrivateMsgActivity got under "user": the conversation, an input box with
 * the emoji panel (its clicks come through the activity) and sending. A new message only joins the
 * conversation here; PrivateMsgAdapter sends it when its row is drawn.
 */
public class PrivateFragment extends BaseFragment {

    /** A failed message's status icon asks for it to be sent again. */
    public interface onResendListener {
        void onResend(int position, EMMessage.Type type);
    }

    public EditText editText;
    public String chatUserId;
    private ListView listView;
    private PrivateMsgAdapter adapter;
    private EMConversation conversation;
    private ExpressionFragment expressionFragment;

    /** Takes the peer's new messages before the conversations list does. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the open peer's messages are taken here; messages from others go on to
            // lower-priority receivers.
            if (chatUserId.equals(intent.getStringExtra("from"))) {
                abortBroadcast();
                refresh();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_private;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The intent must carry a PrivateNoticeBean under "user"; the next line reads its userid
        // directly.
        PrivateNoticeBean user = activity.getIntent().getParcelableExtra("user");
        chatUserId = user.userid;
        // The peer's user id is the conversation key.
        conversation = EMChatManager.getInstance().getConversation(chatUserId);
        listView = (ListView) view.findViewById(R.id.list);
        editText = (EditText) view.findViewById(R.id.edit_text);
        adapter = new PrivateMsgAdapter(activity, new onResendListener() {
            @Override
            public void onResend(int position, EMMessage.Type type) {
                // Back to CREATE: the adapter sends it again as the row is redrawn.
                adapter.getItem(position).status = EMMessage.Status.CREATE;
                // Redrawing the rows is what makes the adapter send the message again.
                adapter.notifyDataSetChanged();
            }
        });
        // A null avatar hands the adapter a null URL.
        adapter.setAvatarUrl(user.avatar == null ? null : user.avatar.src);
        listView.setAdapter(adapter);
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        view.findViewById(R.id.emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiPanel();
            }
        });
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority 5 puts this receiver ahead of lower-priority ones for the ordered new-message
        // broadcast, so abortBroadcast can keep them from seeing the peer's messages.
        filter.setPriority(5);
        activity.registerReceiver(receiver, filter);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onViewCreated: each view creation registers once, so
        // each destruction unregisters once.
        activity.unregisterReceiver(receiver);
    }

    /** Shows the whole conversation, newest at the bottom, and marks it read. */
    void refresh() {
        // Opening the chat counts as reading it, so every refresh zeroes the unread count.
        conversation.resetUnreadMsgCount();
        adapter.clear();
        adapter.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // Scrolls to the last row so the newest message is visible; with n messages that is index
        // n - 1.
        listView.setSelection(adapter.getCount() - 1);
    }

    void send() {
        String text = editText.getText().toString();
        // Whitespace-only text is rejected, but the text sent is not trimmed: "  hi " goes out
        // with its spaces.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.show(activity, "不能发送空消息");
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        // setReceipt names the peer as the receiver.
        message.setReceipt(chatUserId);
        conversation.addMessage(message);
        editText.setText("");
        refresh();
    }

    void toggleEmojiPanel() {
        // There are three states. The first call adds the panel, already shown; later calls
        // alternate between show and hide, and the fragment stays attached once added.
        if (expressionFragment == null) {
            expressionFragment = new ExpressionFragment();
            getChildFragmentManager().beginTransaction().add(R.id.emoji_fragment, expressionFragment).commitAllowingStateLoss();
        } else if (expressionFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().show(expressionFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().hide(expressionFragment).commitAllowingStateLoss();
        }
    }

    /** Blocks the user (their messages stop reaching us), or unblocks one already blocked. */
    public void toggleBlackList(String userId) {
        try {
            // The current black list decides the direction: a listed user is removed, and anyone
            // else is added.
            if (EMContactManager.getInstance().getBlackListUsernames().contains(userId)) {
                EMContactManager.getInstance().deleteUserFromBlackList(userId);
                ToastUtil.show(activity, "已解除屏蔽");
            } else {
                EMContactManager.getInstance().addUserToBlackList(userId, false);
                ToastUtil.show(activity, "已屏蔽");
            }
        } catch (EaseMobException e) {
            // Any EaseMobException from either branch ends in the same failure toast.
            ToastUtil.show(activity, "操作失败，请稍后再试");
        }
    }
}
