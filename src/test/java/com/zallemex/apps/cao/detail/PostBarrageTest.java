/*
 * Covers writing a barrage on the detail screen. Text typed into edit_text appears on the picture
 * as a draggable draft, and the post button is enabled only while there is text. Posting stores
 * the content, the position and any reply target on the server. Helpers open the screen from a
 * card's tucao button, read the server's barrage list, and type with a short idle so the UI
 * updates that follow the text change have run.
 */
package com.zallemex.apps.cao.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.pop.ReplyPopWindow;
import com.zallemex.apps.cao.widget.BarrageGroupView;
import com.zallemex.apps.cao.widget.BarrageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

/** Post a barrage (typed, dragged, posted), and a reply started from the feed's barrage menu. */
public class PostBarrageTest extends DetailBase {

    private TopicDetailActivity tucaoFromCard(HomeActivity home, int t) {
        press(card(home, t).findViewById(R.id.btn_tugecao));
        return opened(home);
    }

    private JSONArray barragesOnServer(String uid, int t) throws Exception {
        return api(uid, "barrage/list", "tid", t).getJSONObject("data").getJSONArray("list");
    }

    private static void type(EditText edit, String text) {
        edit.setText(text);
        // Idling the main looper for 100 ms lets the delayed UI work that follows setText run
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aDraftIsTypedDraggedAndPosted() throws Exception {
        String me = loginAs("me");
        int t = topic(user("bob"), "say something");
        TopicDetailActivity detail = tucaoFromCard(home(), t);
        BarrageGroupView group = group(detail);

        type((EditText) detail.findViewById(R.id.edit_text), "so true");
        BarrageView draft = shown(group, "so true");
        assertNotNull("the draft shows on the picture", draft);
        assertTrue(detail.findViewById(R.id.btn_post).isEnabled());
        // dragged past the top left corner, it stops there
        long now = SystemClock.uptimeMillis();
        // The gesture starts inside the draft and moves far beyond the top left corner, so the
        // view has to clamp its position at zero.
        draft.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        draft.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, -2000, -2000, 0));
        draft.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, -2000, -2000, 0));
        assertEquals(0, draft.getLeft());
        press(detail.findViewById(R.id.btn_post));

        // The counter turning to 1弹幕 marks the end of the post's round trip; only then are the
        // server fields read.
        runUntil(() -> "1弹幕".equals(text(detail, R.id.caonum)));
        JSONObject posted = barragesOnServer(me, t).getJSONObject(0);
        assertEquals("so true", posted.getString("content"));
        // Clamped at the corner, the draft is posted with x and y of 0; the tolerance only absorbs
        // floating point error.
        assertEquals(0.0, posted.getDouble("x"), 1e-9);
        assertEquals(0.0, posted.getDouble("y"), 1e-9);
        assertSame("it stays on the picture", group, draft.getParent());
        assertTrue("a quick post closes the screen", detail.isFinishing());
    }

    @Test
    public void aReplyFromTheFeedsBarrageMenuKeepsItsTarget() throws Exception {
        String me = loginAs("me");
        String carol = user("carol");
        int t = topic(user("bob"), "say something");
        int b = barrage(carol, t, "first!");
        HomeActivity home = home();
        // The card's own barrage group is polled, because barrages show on the feed card before
        // any detail screen exists.
        BarrageGroupView cardGroup = (BarrageGroupView) card(home, t).findViewById(R.id.barrage_group);
        runUntil(() -> shown(cardGroup, "first!") != null);
        press(shown(cardGroup, "first!"));
        // Here the reply menu belongs to the card adapter, not to a detail fragment.
        ReplyPopWindow menu = cardAdapter(home).replyPopWindow;
        assertTrue(menu.isShowing());
        press(menu.getContentView().findViewById(R.id.tucao_reply));

        TopicDetailActivity detail = opened(home);
        EditText edit = (EditText) detail.findViewById(R.id.edit_text);
        assertEquals("@carol", edit.getHint().toString());
        type(edit, "me too");
        press(detail.findViewById(R.id.btn_post));
        runUntil(detail::isFinishing);
        JSONObject posted = barragesOnServer(me, t).getJSONObject(0);
        assertEquals("me too", posted.getString("content"));
        // The posted barrage's cid equals carol's barrage id, so the reply target survived the hop
        // from the feed to the detail screen.
        assertEquals(b, posted.getInt("cid"));
    }

    @Test
    public void postingWithoutTextSendsNothing() throws Exception {
        String me = loginAs("me");
        int t = topic(user("bob"), "say something");
        TopicDetailActivity detail = tucaoFromCard(home(), t);
        View post = detail.findViewById(R.id.btn_post);
        EditText edit = (EditText) detail.findViewById(R.id.edit_text);
        assertFalse(post.isEnabled());
        type(edit, "oops");
        // Clearing the text must remove the draft and disable posting again.
        type(edit, "");
        assertNull("a wiped draft leaves the picture", shown(group(detail), "oops"));
        assertFalse(post.isEnabled());

        press(post);
        // The press lands on a disabled button; the sleep and the idle leave time for any request
        // to arrive before the server list is checked to be empty.
        sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, barragesOnServer(me, t).length());
        assertFalse(detail.isFinishing());
    }
}
