/*
 * Helpers for the message tests, where both users of a conversation act from this one process.
 * switchTo and chatLogin change which user the app and chat hold. sendFromOtherDevice sends under
 * another user's name, and openChat starts the chat screen for a partner. Other helpers lay list
 * views out at a fixed size and read their rows, bubbles and texts. await, tapMenuItem and confirm
 * advance the main looper so posted work runs before the next check.
 */
package com.zallemex.apps.cao.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.privatemsg.PrivateMsgActivity;
import com.zallemex.apps.cao.biz.privatemsg.adapter.PrivateNoticeBean;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.util.Md5Util;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of the message tests: two users' chat (the chat stand-in is one process for both), and the lists' rows. */
abstract class MessageBase extends AppTest {

    /** Waits as AppTest.waitFor does, also running the main looper's clock (layout passes, pagers). */
    protected void await(BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time. Each round sleeps 5 ms, so a condition that
        // never holds fails after roughly 2000 rounds, while the looper clock moves 50 ms per
        // round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each round, so one that already holds returns
            // without any idling.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /** Makes uid the app's user, as after its login (the access token is recomputed for it), and signs in to chat. */
    protected void switchTo(String uid) {
        User user = new User();
        user.userid = uid;
        // Only userid is set; other user fields keep their defaults.
        User.saveUserInfo(context, user);
        // The previous user's token is emptied.
        SharePreferenceUtil.setAccessToken(context, "");
        chatLogin(uid);
    }

    /** Signs in to chat with the password rule the app uses. */
    protected void chatLogin(String uid) {
        // The password is MD5 applied twice to the uid, so every test user's password follows from
        // its id alone.
        EMChatManager.getInstance().login(uid, Md5Util.md5(Md5Util.md5(uid)), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
                // A failed sign-in becomes a test failure carrying the library's message.
                throw new AssertionError(message);
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** {@code from}, signed in on another device, sends text to {@code to}. */
    protected void sendFromOtherDevice(String from, String to, String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        // setReceipt names the recipient, and sendAs sends the message under from's name.
        message.setReceipt(to);
        EMChatManager.getInstance().sendAs(from, message);
        // Runs what the delivery posted to the main thread, so listeners and notifications happen
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat with uid, started the way PrivateMsgActivity.start starts it. */
    protected PrivateMsgActivity openChat(String uid, String nickname) {
        PrivateNoticeBean bean = new PrivateNoticeBean();
        bean.userid = uid;
        bean.nickname = nickname;
        Bundle extras = new Bundle();
        // The chat screen reads its partner from the "user" parcelable extra.
        extras.putParcelable("user", bean);
        return Robolectric.buildActivity(PrivateMsgActivity.class,
                new Intent(context, PrivateMsgActivity.class).putExtras(extras)).setup().get();
    }

    /** Opens the chat's "..." menu and taps its one item. */
    protected void tapMenuItem(PrivateMsgActivity chat, String expectedLabel) {
        click(chat.getCustomActionBar().getRightButton());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only item 0 is checked and tapped; a different label fails and reports the label
        // actually shown.
        if (!expectedLabel.equals(menu.getListView().getAdapter().getItem(0).toString())) {
            throw new AssertionError("menu shows " + menu.getListView().getAdapter().getItem(0));
        }
        shadowOf(menu).clickOnItem(0);
        // Lets the item's action, and any dialog it opens, run before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Assumes the latest dialog is an AlertDialog with a positive button, and runs its click's
        // posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows as drawn. */
    protected static List<View> rows(ListView list) {
        // A list outside a window has no size. Measuring at exactly 480x1600 and laying it out
        // makes it create rows, so only rows that fit in 1600 pixels come back.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Runs anything the layout posted before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    protected static List<View> bubbles(PrivateMsgActivity chat) {
        return rows((ListView) chat.findViewById(R.id.list));
    }

    /** The chat bubbles' texts, top to bottom. */
    protected static List<String> messages(PrivateMsgActivity chat) {
        List<String> texts = new ArrayList<String>();
        // Every row must contain a msg_text view.
        for (View row : bubbles(chat)) texts.add(text(row, R.id.msg_text));
        return texts;
    }

    /** Every text shown in the list's rows. */
    protected static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<String>();
        // Collects each row's visible texts depth first, in child order.
        for (View row : rows(list)) collect(row, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their text is collected as well.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static String text(View row, int id) {
        // Throws if the row has no view with that id or the view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
