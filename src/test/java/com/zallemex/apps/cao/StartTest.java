/*
 * Each test builds MainActivity, moves Robolectric's clock 3 s, then uses next to check which
 * screen was started. The first test leaves preferences as new, waits on real time until the packs
 * are unpacked and the emoji update value is stored, and expects WelcomeActivity. The second
 * clears the first-start flag and expects LoginActivity without a stored user, then HomeActivity
 * after loginAs.
 */
package com.zallemex.apps.cao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.welcome.WelcomeActivity;
import com.zallemex.apps.cao.util.ExpressUtil;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

/** The launcher: MainActivity shows the splash, then routes after 3 s. */
public class StartTest extends AppTest {

    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    @Test
    public void firstStartUnpacksThePacksAndShowsWelcome() {
        MainActivity main = launch();
        // Polled with waitFor because the condition becomes true only after work that the launch
        // started has finished.
        waitFor(() -> ExpressUtil.isExpressionDownloaded(context, "Z2_伸出圆手")
                && !SharePreferenceUtil.getEmojiUpdate(context).isEmpty());
        assertTrue(new File(context.getFilesDir(), "槽涂/order.json").exists());
        next(main, WelcomeActivity.class);
    }

    @Test
    public void storedUidGoesHomeAndNoneGoesToLogin() {
        SharePreferenceUtil.setFirstStart(context, false);
        next(launch(), LoginActivity.class);

        loginAs("someone");
        // The second launch runs in the same test with the user stored by loginAs, so the stored
        // user is the only difference between the two routes.
        HomeActivity home = next(launch(), HomeActivity.class);
        assertFalse(home.isFinishing());
    }
}
