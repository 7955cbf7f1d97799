// Stand-in for the Easemob chat SDK com.easemob.chat.EMChat: init keeps the application context (for the new-message broadcast).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EMChatManager.getInstance().appContext = context.getApplicationContext();
    }
}
