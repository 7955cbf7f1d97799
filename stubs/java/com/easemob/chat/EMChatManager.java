// Stand-in for the Easemob chat SDK com.easemob.chat.EMChatManager: a working in-memory chat. All users' accounts
// and conversations live in static maps of this process, so a test can log in as A, send to B, log out, log in as
// B and read A's message in B's conversation with A. A user's first login sets the password; later logins must
// match it. Callbacks and listeners run synchronously on the calling thread. A message reaches the receiver
// unless EMContactManager's blacklist stops it; when the receiver is the user logged in here, the new-message
// broadcast (ordered; extras msgid, from, type) is sent through the context given to EMChat.init, and, when the
// options enable notifications, a notification made with the options' listeners is posted.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    static final int ERROR_INVALID_PASSWORD_USERNAME = -1005, ERROR_NOT_LOGGED_IN = -1001, ERROR_BLOCKED = 210;
    private static final int NOTIFICATION_ID = 341;
    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final Map<String, String> PASSWORDS = new HashMap<String, String>();
    private static final Map<String, Hashtable<String, EMConversation>> CONVERSATIONS = new HashMap<String, Hashtable<String, EMConversation>>();
    private static long lastMsgId;

    Context appContext;
    private String currentUser;
    private final EMChatOptions options = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: forgets every account, conversation, blacklist and connection listener and logs out. */
    public static void reset() {
        synchronized (INSTANCE) {
            PASSWORDS.clear();
            CONVERSATIONS.clear();
            INSTANCE.currentUser = null;
            INSTANCE.connectionListeners.clear();
        }
        synchronized (EMContactManager.class) {
            EMContactManager.BLACKLISTS.clear();
        }
    }

    static synchronized String nextMsgId() {
        lastMsgId = Math.max(lastMsgId + 1, System.currentTimeMillis());
        return String.valueOf(lastMsgId);
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Here, being connected only means someone is logged in; the SDK's method reports the state of
     * its server connection instead.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + (appContext != null ? appContext.getPackageName() : "");
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            String known = TextUtils.isEmpty(username) ? null : PASSWORDS.get(username);
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || (known != null && !known.equals(password))) {
                callback.onError(ERROR_INVALID_PASSWORD_USERNAME, "invalid username or password");
                return;
            }
            PASSWORDS.put(username, password);
            currentUser = username;
        }
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) listener.onConnected();
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) callback.onSuccess();
    }

    /** Conversations are always in memory; nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations, by the other user's name (empty when logged out). */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return currentUser == null ? new Hashtable<String, EMConversation>() : conversationsOf(currentUser);
    }

    public synchronized EMConversation getConversation(String username) {
        return currentUser == null ? new EMConversation(username) : conversation(currentUser, username);
    }

    public synchronized boolean deleteConversation(String username) {
        return currentUser != null && conversationsOf(currentUser).remove(username) != null;
    }

    public synchronized boolean deleteAllConversation() {
        if (currentUser == null) return false;
        conversationsOf(currentUser).clear();
        return true;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) return message;
        }
        return null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) count += conversation.getUnreadMsgCount();
        return count;
    }

    /**
     * Sends as the logged-in user to message.getTo(). The message joins the sender's conversation (once, also on a
     * resend) and ends SUCCESS, or FAIL when not logged in or blocked.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        send(currentUser, message, callback);
    }

    /** Test hook: the user {@code sender}, signed in on another device, sends the message. */
    public void sendAs(String sender, EMMessage message) {
        send(sender, message, null);
    }

    private void send(String sender, EMMessage message, EMCallBack callback) {
        EMMessage delivered;
        boolean broadcast;
        synchronized (this) {
            if (sender == null || TextUtils.isEmpty(message.to)) {
                message.status = EMMessage.Status.FAIL;
                if (callback != null) callback.onError(ERROR_NOT_LOGGED_IN, "not logged in or no receiver");
                return;
            }
            message.from = sender;
            message.direct = EMMessage.Direct.SEND;
            EMConversation own = conversation(sender, message.to);
            if (!own.getAllMessages().contains(message)) own.addMessage(message);
            if (EMContactManager.blocks(message.to, sender, false) || EMContactManager.blocks(sender, message.to, true)) {
                message.status = EMMessage.Status.FAIL;
                if (callback != null) callback.onError(ERROR_BLOCKED, "blocked");
                return;
            }
            message.status = EMMessage.Status.SUCCESS;
            EMConversation theirs = conversation(message.to, sender);
            delivered = theirs.getMessage(message.msgId);
            if (delivered == null) theirs.addMessage(delivered = message.received());
            broadcast = message.to.equals(currentUser) && appContext != null;
        }
        if (broadcast) {
            Intent intent = new Intent(getNewMessageBroadcastAction());
            intent.putExtra("msgid", message.msgId);
            intent.putExtra("from", message.from);
            intent.putExtra("type", message.type.ordinal());
            appContext.sendOrderedBroadcast(intent, null);
            if (options.notificationEnable) notifyNewMessage(delivered);
        }
        if (callback != null) callback.onSuccess();
    }

    /** The new-message notification, with the text, title, icon and click intent the options' listeners give. */
    private void notifyNewMessage(EMMessage message) {
        OnMessageNotifyListener texts = options.notifyListener;
        OnNotificationClickListener click = options.notificationClickListener;
        Intent intent = click != null ? click.onNotificationClick(message)
                : appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("easemob", "chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(appContext, "easemob") : new Notification.Builder(appContext);
        builder.setSmallIcon(texts != null ? texts.onSetSmallIcon(message) : appContext.getApplicationInfo().icon)
                .setContentTitle(texts != null ? texts.onSetNotificationTitle(message) : message.from)
                .setContentText(texts != null ? texts.onNewMessageNotify(message) : "new message")
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static Hashtable<String, EMConversation> conversationsOf(String user) {
        Hashtable<String, EMConversation> conversations = CONVERSATIONS.get(user);
        if (conversations == null) {
            conversations = new Hashtable<String, EMConversation>();
            CONVERSATIONS.put(user, conversations);
        }
        return conversations;
    }

    private static EMConversation conversation(String owner, String other) {
        Hashtable<String, EMConversation> conversations = conversationsOf(owner);
        EMConversation conversation = conversations.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            conversations.put(other, conversation);
        }
        return conversation;
    }
}
