/*
 * Drives HomeActivity under Robolectric against the test server held in the inherited server
 * field. Each test logs in or stays a guest, starts the activity, and then acts on the real views.
 * The tests cover the navigation bar's fragment switching, the post buttons, the unread badge, how
 * a locked account is handled and the double-back exit. Waits go through waitFor and runFor. The
 * one exception is the back test, where a real two-second window has to pass, so it sleeps.
 */
package com.zallemex.apps.cao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.pop.PostMenuActivity;
import com.zallemex.apps.cao.biz.post.TextPostActivity;
import com.zallemex.apps.cao.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** HomeActivity, its navigation bar and the broadcasts it listens to. */
public class HomeScreenTest extends HomeBase {

    /**
     * Reads the next queued start intent, so each call uses up one start. If nothing was started,
     * Robolectric returns null and getComponent throws.
     */
    private void assertStarted(HomeActivity home, Class<?> type) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndThePostButtonsOpenThePostScreens() {
        loginAs("me");
        HomeActivity home = startHome();
        FragmentManager fm = home.getSupportFragmentManager();
        View bar = home.findViewById(R.id.home_nav_bar);
        assertTrue(bar.findViewWithTag("home").isSelected());

        // The loop ends on home so the bar is back where it began. The 200 ms run gives each
        // fragment switch time to take effect before its visibility is checked.
        for (String tab : new String[]{"explore", "message", "profile", "home"}) {
            click(bar.findViewWithTag(tab));
            runFor(200);
            assertTrue(tab, fm.findFragmentByTag(tab).isVisible());
            assertTrue(bar.findViewWithTag(tab).isSelected());
        }
        // After returning to home, the other tabs' fragments are still in the manager but hidden,
        // not removed.
        assertTrue(fm.findFragmentByTag("explore").isHidden());
        assertTrue(fm.findFragmentByTag("profile").isHidden());

        // nav_post starts the post menu screen. nav_post_text, found on the home screen itself,
        // starts the text post screen directly.
        click(home.findViewById(R.id.nav_post));
        assertStarted(home, PostMenuActivity.class);
        click(home.findViewById(R.id.nav_post_text));
        assertStarted(home, TextPostActivity.class);
    }

    @Test
    public void unreadNoticesShowOnTheMessageTab() {
        String me = loginAs("me");
        // bob following me produces exactly one unread notice, so the badge must read 1.
        api(user("bob"), "friendship/create", "userid", me);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView badge = controller.get().findViewById(R.id.nav_badge);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        runFor(1000);

        // Listing messages as me is expected to clear the unread count on the server. The pause
        // and resume makes the activity ask again, so the badge goes away.
        api(me, "message/list");
        controller.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void aLockedAccountIsLoggedOutAndSentToLogin() {
        String me = loginAs("me");
        // The lock is set before the activity starts. The home screen must then clear the login,
        // finish, and start LoginActivity, in that order of checks.
        server.setLocked(me, true);
        HomeActivity home = startHome();
        waitFor(() -> !Util.isLoggedIn(context));
        waitFor(home::isFinishing);
        next(home, LoginActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        HomeActivity home = startHome();
        // The first press only shows the exit toast.
        home.onBackPressed();
        assertEquals("双击退出应用", ShadowToast.getTextOfLatestToast());
        // Sleeping 2.1 s lets the two-second window lapse. The next press therefore counts as a
        // new first press and must not finish, while the third press, made right after it, does.
        Thread.sleep(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
