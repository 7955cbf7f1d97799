package com.zallemex.apps.cao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;

import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the app's tests: a fresh backend replacement on 127.0.0.1 for each test, with the app's
 * domain setting pointed at it, and a wait that lets the app's requests come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        server.start();
        context = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.setDomain(context, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes a user on the server (as a social login would) and keeps it as the app's logged-in user. */
    protected String loginAs(String nickname) {
        String uid = server.createUser("sina", "openid-" + nickname, nickname);
        User user = new User();
        user.userid = uid;
        user.nickname = nickname;
        User.saveUserInfo(context, user);
        SharePreferenceUtil.setFirstStart(context, false);
        return uid;
    }
}
