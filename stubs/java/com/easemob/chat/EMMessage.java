// Stand-in for the Easemob chat SDK com.easemob.chat.EMMessage: one chat message as the sender or receiver holds it.
package com.easemob.chat;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public Direct direct;
    public Status status = Status.CREATE;
    final Type type;
    String msgId, from, to;
    long msgTime;
    boolean unread;
    private MessageBody body;

    EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.msgId = EMChatManager.nextMsgId();
        message.msgTime = System.currentTimeMillis();
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** The copy that lands in the receiver's conversation. */
    EMMessage received() {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        message.msgId = msgId;
        message.from = from;
        message.to = to;
        message.msgTime = msgTime;
        message.body = body;
        message.unread = true;
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** Sets the user the message goes to. */
    public void setReceipt(String username) {
        to = username;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public boolean isUnread() {
        return unread;
    }
}
