/*
 * Runs two complete launches in one test that share preferences and files, so the second start
 * sees what the first stored. Each launch builds MainActivity and moves 3 s of app time for the
 * splash. It then follows the chain of started activities, building each one and printing its
 * simple name until a screen starts nothing. On the welcome screen it swipes through the guide so
 * that screen can move on. Nothing is asserted, and output goes only to standard output.
 */
package com.zallemex.apps.cao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.zallemex.apps.cao.biz.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start command (see README): runs the app as its host would, against the backend replacement,
 * twice from the launcher (a first start, then a later one), and prints each screen it goes through.
 */
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        System.out.println("backend replacement at " + server.baseUrl());
        for (int start = 1; start <= 2; start++) {
            System.out.println("start " + start + ":");
            Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("  screen: MainActivity (the splash, SplashActivity)");
            // idleFor moves Robolectric's clock by 3 s, so the splash's delayed routing runs
            // before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next;
            // Only the current screen's starts are followed; the loop ends when that screen
            // started nothing.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                // asSubclass throws ClassCastException if the intent's component is not an
                // Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("  screen: " + type.getSimpleName());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                if (screen instanceof WelcomeActivity) swipeThroughGuide((FragmentActivity) screen);
            }
        }
    }

    /** A leftward swipe on each guide page, as a person leaves the last one. */
    private void swipeThroughGuide(FragmentActivity welcome) {
        ((ViewPager) welcome.findViewById(R.id.view_pager)).setCurrentItem(WelcomeActivity.PAGE_COUNT - 1, false);
        // Jumping to the last page without animation and then idling lets the pager create that
        // page's fragment, so it has a view to receive the swipe.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : welcome.getSupportFragmentManager().getFragments()) {
            // Fragments whose view has not been created are skipped.
            if (page.getView() == null) continue;
            // A DOWN at x=400 and an UP at x=200 10 ms later on the same row form a 200 px
            // leftward swipe.
            page.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
            page.getView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 300, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
