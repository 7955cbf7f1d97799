/*
 * Sends and receives intents through LocalBroadcastManager, so they stay inside this app's
 * process; the overloads differ only in taking an Intent or a bare action name.
 */
package com.zallemex.framework.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-process broadcasts through LocalBroadcastManager. The short names (send, register,
 * unregister) and the long ones are the same calls.
 */
public class BroadcastUtil {

    public static void sendBroadcast(Context ctx, Intent intent) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public static void send(Context ctx, Intent intent) {
        sendBroadcast(ctx, intent);
    }

    /**
     * The intent carries only the action, with no extras.
     */
    public static void sendAction(Context ctx, String action) {
        sendBroadcast(ctx, new Intent(action));
    }

    public static void send(Context ctx, String action) {
        sendAction(ctx, action);
    }

    /**
     * Every given action goes into one filter, so the receiver hears any of them; with no actions
     * it matches nothing.
     */
    public static void registerReceiver(Context ctx, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, filter);
    }

    public static void register(Context ctx, BroadcastReceiver receiver, String... actions) {
        registerReceiver(ctx, receiver, actions);
    }

    public static void registerAction(Context ctx, BroadcastReceiver receiver, String... actions) {
        registerReceiver(ctx, receiver, actions);
    }

    /**
     * Removes the receiver from all actions it was registered for; it must be the same instance
     * that was given to registerReceiver.
     */
    public static void unregisterReceiver(Context ctx, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
    }

    public static void unregister(Context ctx, BroadcastReceiver receiver) {
        unregisterReceiver(ctx, receiver);
    }
}
