/*
 * Copies the client id carried by an incoming broadcast into the app's stored preferences through
 * SharePreferenceUtil.
 */
package com.zallemex.apps.cao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallemex.apps.cao.util.SharePreferenceUtil;

/**
 * Receives what the push service sends: the client id it gives this install is kept, and the next
 * login (user/create) passes it to the server.
 */
public class PushReceiver extends BroadcastReceiver {

    /** Starts the push service; none is bundled, so the client id only comes by a broadcast to this receiver. */
    public static void init(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String clientId = intent.getStringExtra("clientid");
        // A broadcast without the clientid extra, or with an empty one, leaves the stored id
        // unchanged.
        if (!TextUtils.isEmpty(clientId)) {
            SharePreferenceUtil.setClientId(context, clientId);
        }
    }
}
