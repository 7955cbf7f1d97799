/*
 * Detail tests build their data through the server API as given users, then reach the screen as a
 * person would. home builds HomeActivity, feed and card find a topic's card in a tab's list,
 * openFromCard taps its picture, and opened brings up the started TopicDetailActivity once its
 * barrages load. Because choreographer frames are paused, every wait moves the main looper's clock
 * through runUntil or idleFor. field, topWindowView and fragment reach the screen state that tests
 * inspect.
 */
package com.zallemex.apps.cao.detail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.home.fragment.HomeListFragment;
import com.zallemex.apps.cao.biz.home.fragment.HomeTabFragment;
import com.zallemex.apps.cao.widget.BarrageGroupView;
import com.zallemex.apps.cao.widget.BarrageView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers of the topic detail tests: data made on the server as its users, and the way in from the feed. */
abstract class DetailBase extends AppTest {
    /**
     * Made on the first topic call in a test and reused for every later recommend in that test.
     */
    private String admin;

    /**
     * Frames run as the clock moves, not on every idle: the barrages' rotation never stops, so
     * frames that move the clock on their own would keep idle() from returning. A pending frame
     * holds back the main queue, so these tests wait with runUntil, which moves the clock.
     */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** A picture topic of uid (with a picture the server holds), put on the home timeline; its id. */
    protected int topic(String uid, String content) throws Exception {
        int id = api(uid, "topic/create", "picpath", "files/default/avatar.png", "content", content)
                .getJSONObject("data").getInt("id");
        // The admin is created lazily, so tests that make no topic create no admin.
        if (admin == null) {
            admin = user("admin");
            server.setAdmin(admin, true);
        }
        // Recommended as the admin, so the topic reaches the home timeline that card(home,
        // topicId) scans.
        api(admin, "system/topic/recommend", "tid", id);
        return id;
    }

    /** A barrage of uid on topic tid; its id. */
    protected int barrage(String uid, int tid, String content) throws Exception {
        // Every barrage gets the same x, y and veer, so only its text tells it apart, and that
        // text is what shown and barrageContents match on.
        return api(uid, "barrage/create", "tid", tid, "content", content, "x", 0.3, "y", 0.3, "veer", 2)
                .getJSONObject("data").getInt("id");
    }

    /** The topic as the server shows it to uid (parsed as the app parses topic/show). */
    protected Topic topicOnServer(String uid, int id) throws Exception {
        // The data object is turned back into a string for Gson, so only the fields Topic declares
        // are kept.
        return new Gson().fromJson(api(uid, "topic/show", "id", id).getJSONObject("data").toString(), Topic.class);
    }

    /** Runs the main looper's clock forward (barrage timers, animations) until the condition holds. */
    protected void runUntil(BooleanSupplier condition) {
        // The deadline is 20 s of wall-clock time. Each pass moves the app clock 100 ms, which
        // runs due timers and, with frames paused, animations and the barrage rotation. The 2 ms
        // real sleep gives background request threads time to answer.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(2);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Moving 200 ms of app time lets the home screen run the work it posted on creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return home;
    }

    /** Page 0 (home timeline) or 1 (follow timeline; the latest topics for an admin) of the home tab. */
    protected HomeListFragment feed(HomeActivity home, int page) {
        // Both lookups use tags: "home" for the tab, and "android:switcher:" + pager id + ":" +
        // page, the tag FragmentPagerAdapter gives its pages. A page that was never created yields
        // null.
        HomeTabFragment tab = (HomeTabFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        return (HomeListFragment) tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_view_pager + ":" + page);
    }

    protected TopicAdapter cardAdapter(HomeActivity home) {
        // The cast assumes that page 0's adapter is a TopicAdapter.
        return (TopicAdapter) feed(home, 0).adapter;
    }

    /** The card of the topic in the home timeline, laid out. */
    protected View card(HomeActivity home, int topicId) {
        return card(home, 0, topicId);
    }

    protected View card(HomeActivity home, int page, int topicId) {
        HomeListFragment list = feed(home, page);
        // The list loads asynchronously after home, so the position is awaited before scrolling.
        runUntil(() -> position(list, topicId) >= 0);
        // Scrolling first makes the RecyclerView bind and lay out that position.
        // findViewHolderForAdapterPosition returns null for a position without a laid-out holder,
        // which the assert reports.
        list.recyclerView.scrollToPosition(position(list, topicId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(position(list, topicId));
        assertNotNull("card not laid out", holder);
        return holder.itemView;
    }

    /**
     * Taps a view once the app's 500 ms double-tap guard has passed on the app's clock (which is
     * Robolectric's: real sleeping does not move it).
     */
    protected void press(View view) {
        // 600 ms of app time exceeds the 500 ms guard before click adds its own real-time wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(view);
    }

    /** Taps the card's picture as a person does (the card opens the topic on lifting the finger). */
    protected TopicDetailActivity openFromCard(HomeActivity home, int topicId) {
        View picture = card(home, topicId).findViewById(R.id.topic_layout);
        // The same two waits as press are done here because the card is tapped with raw touch
        // events instead of click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Both events use the current app uptime; an UP 50 ms after a DOWN at the same point (20,
        // 20) reads as a tap rather than a drag or long press.
        long t = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        return opened(home);
    }

    /** The detail screen that from started, brought up, with its topic and first barrages loaded. */
    protected TopicDetailActivity opened(Activity from) {
        TopicDetailActivity detail = next(from, TopicDetailActivity.class);
        // 50 ms lets the new screen post its first work, then runUntil waits until the group's
        // page is above 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        runUntil(() -> group(detail).page > 1);
        return detail;
    }

    protected BarrageGroupView group(Activity detail) {
        // The cast assumes that R.id.barrage_group is a BarrageGroupView; a screen without that id
        // yields null.
        return (BarrageGroupView) detail.findViewById(R.id.barrage_group);
    }

    /** The barrage view in the group (or in any group on the screen) showing that text, or null. */
    protected BarrageView shown(ViewGroup group, String content) {
        // Direct children are checked in order, and the first BarrageView whose barrage content
        // matches wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof BarrageView && ((BarrageView) v).barrage != null
                    && content.equals(((BarrageView) v).barrage.content)) return (BarrageView) v;
        }
        return null;
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A field of the screen's own objects (popups it keeps), read as the screen holds it. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner.getClass();
            // The walk starts at the runtime class and climbs, so private fields declared in
            // superclasses are found. Once the superclass is null, the last NoSuchFieldException
            // is wrapped in a RuntimeException.
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    // The cast is unchecked, so a wrong T only fails later as a ClassCastException
                    // where the caller uses the value.
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) throw e;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A view of the window on top (a popup the screen does not keep), by id. */
    protected View topWindowView(int id) {
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are searched from the end of the list backwards, so the most recently added
        // window holding the id wins.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no window shows that view");
    }

    protected Object fragment(Activity detail) {
        // Returned as Object so callers cast to the type they expect; the result is null when no
        // fragment is in R.id.container.
        return ((TopicDetailActivity) detail).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
