/*
 * Sends the push receiver a client id, then a broadcast without one, and checks that the stored id
 * survives the second broadcast.
 */
package com.zallemex.apps.cao.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zallemex.apps.cao.MainActivity;
import com.zallemex.apps.cao.receiver.PushReceiver;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The client id the push service hands the app is kept for the next login. */
public class PushTest extends Screens {

    @Test
    public void theClientIdFromThePushServiceIsKept() {
        Robolectric.buildActivity(MainActivity.class).setup();
        context.sendBroadcast(new Intent(context, PushReceiver.class).putExtra("clientid", "cid-42"));
        // The wait ends once the id is in preferences.
        waitFor(() -> "cid-42".equals(SharePreferenceUtil.getClientId(context)));
        // A broadcast without the clientid extra must leave the stored id as it was.
        context.sendBroadcast(new Intent(context, PushReceiver.class));
        waitFor(() -> true);
        assertEquals("cid-42", SharePreferenceUtil.getClientId(context));
    }
}
