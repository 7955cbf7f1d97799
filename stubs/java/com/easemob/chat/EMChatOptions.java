// Stand-in for the Easemob chat SDK com.easemob.chat.EMChatOptions: keeps the settings (no notifications are shown).
package com.easemob.chat;

public class EMChatOptions {
    /**
     * The sound, vibration and ack flags are only stored, and nothing here reads them, unlike the
     * SDK, which acts on them.
     */
    boolean acceptInvitationAlways, notificationEnable, noticeBySound, noticedByVibrate, requireDeliveryAck, requireAck;
    OnMessageNotifyListener notifyListener;
    OnNotificationClickListener notificationClickListener;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setNotificationEnable(boolean value) {
        notificationEnable = value;
    }

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        notificationClickListener = listener;
    }
}
