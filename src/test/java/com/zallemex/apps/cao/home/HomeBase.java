/*
 * Serves the home screen tests with data made on the test server through its API and with ways to
 * reach and work the screen's parts. Frames are paused and the main looper's clock only moves
 * through runFor, in 50 ms steps with a short real sleep in between so network answers can land.
 * waitFor is overridden to use runFor, so every wait of a home test also runs the barrage timers
 * and animations. An admin user is made on first use and kept for the rest of the test.
 */
package com.zallemex.apps.cao.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.home.fragment.HomeListFragment;
import com.zallemex.apps.cao.biz.home.fragment.HomeTabFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of the home tests: data made on the server as its users, and the home screen's parts. */
abstract class HomeBase extends AppTest {
    /**
     * Made by the first recommend call and reused by later ones.
     */
    private String admin;

    @Before
    public void pauseFrames() {
        // frames only as the clock moves, every 50 ms: the barrages animate all the time
        ShadowChoreographer.setPaused(true);
        // With frames paused, a frame is due only when looper time has moved 50 ms, so animations
        // advance with runFor alone.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
    }

    /** A text topic of uid; its id. */
    protected int textTopic(String uid, String txt) throws Exception {
        // The topic has empty content.
        return api(uid, "topic/create", "txt", txt, "content", "").getJSONObject("data").getInt("id");
    }

    /** A picture topic of uid (the picture is one the server holds); its id. */
    protected int pictureTopic(String uid, String content) throws Exception {
        return api(uid, "topic/create", "picpath", "files/default/avatar.png", "content", content)
                .getJSONObject("data").getInt("id");
    }

    /** An admin puts the topics on the home timeline (the last one on top). */
    protected void recommend(int... ids) {
        if (admin == null) {
            admin = user("admin");
            // Only the first call makes the admin and grants the role, so later calls add no
            // users.
            server.setAdmin(admin, true);
        }
        // One request per id, in the order given.
        for (int id : ids) api(admin, "system/topic/recommend", "tid", id);
    }

    protected JSONObject topicOnServer(String uid, int id) throws Exception {
        return api(uid, "topic/show", "id", id).getJSONObject("data");
    }

    /** Waits as AppTest does, but with the clock moving (frames and timers run meanwhile). */
    @Override
    protected void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall time bound the wait; the looper moves 50 ms per turn.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            runFor(50);
        }
    }

    /** Runs the main looper's clock forward (barrage timers, animations), letting requests answer. */
    protected void runFor(long millis) {
        // The clock moves in whole 50 ms steps, so a call for 120 ms runs three steps, 150 ms, and
        // one for 0 ms runs none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep between steps lets network threads hand back their answers.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Gives the first requests and layout time to run before the screen is handed back.
        runFor(200);
        return home;
    }

    /** Page 0 (home timeline) or 1 (follow timeline) of the home tab. */
    protected HomeListFragment page(HomeActivity home, int index) {
        // The home tab fragment is tagged "home"; its pages are found by the pager's own tag.
        HomeTabFragment tab = (HomeTabFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        return (HomeListFragment) tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_view_pager + ":" + index);
    }

    @SuppressWarnings("unchecked")
    protected List<Topic> topics(HomeListFragment list) {
        // The adapter's items are not typed as Topic, hence the cast through List<?>.
        return (List<Topic>) (List<?>) list.adapter.getItems();
    }

    /** The row of the topic, scrolled into view (looked for again while a late recommended user's card moves it down). */
    protected RecyclerView.ViewHolder row(HomeListFragment list, int topicId) {
        // A one-element array lets the lambda hand back the holder.
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        waitFor(() -> {
            // The position is looked up anew on every pass, since rows may shift while the clock
            // runs.
            int i = position(list, topicId);
            if (i < 0) fail("topic " + topicId + " is not listed");
            list.recyclerView.scrollToPosition(i);
            runFor(100);
            row[0] = list.recyclerView.findViewHolderForAdapterPosition(i);
            // A holder counts only if the topic is still at the same position after the run.
            return row[0] != null && i == position(list, topicId);
        });
        return row[0];
    }

    protected RecyclerView.ViewHolder row(HomeListFragment list, int position, boolean scroll) {
        list.recyclerView.scrollToPosition(position);
        runFor(100);
        RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(position);
        // Fails rather than hand back null when the row is not laid out.
        assertNotNull("row " + position + " is not laid out", holder);
        return holder;
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message an EmptyView shows. */
    protected String message(View emptyView) {
        ViewGroup group = (ViewGroup) emptyView;
        // The message is the group's last child.
        return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
    }

    /** A finger's tap on the view (after the app's double-tap guard). */
    protected void tap(View view) {
        try {
            // The wait is real time, not looper time.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // The point is the middle across and a third down: a 300 by 90 view is tapped at (150,
        // 30).
        float x = view.getWidth() / 2f, y = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are 50 ms apart at the same point, so they form a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        runFor(100);
    }

    /** Refreshes the list as its pull-down does (the swipe layout calls its refresh listener). */
    protected void pull(HomeListFragment list) {
        list.recyclerView.scrollToPosition(0);
        // onRefresh is called directly; the list is first scrolled to the top, where a pull-down
        // would start.
        list.onRefresh();
        runFor(300);
    }

    /** Scrolls the list to its last row, as a fling does. */
    protected void scrollToEnd(HomeListFragment list) {
        list.recyclerView.smoothScrollToPosition(list.adapter.getItemCount() - 1);
        // Three seconds of looper time leave the smooth scroll room to finish.
        runFor(3000);
    }
}
