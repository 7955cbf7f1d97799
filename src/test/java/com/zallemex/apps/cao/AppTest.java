/*
 * Before each test, library singletons are cleared, a BackendServer is started and the app's
 * domain preference is pointed at it; after each test the server is stopped. The helpers work on
 * two sides. api, user and loginAs prepare data on the server or in the app's stored user.
 * waitFor, click and next drive the app through Robolectric's main looper. Tests should log in or
 * set preferences before building the activities that read them.
 */
package com.zallemex.apps.cao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import org.robolectric.RuntimeEnvironment;

import com.easemob.chat.EMChatManager;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.home.fragment.HomeListFragment;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
        // Singletons outlive a test in Robolectric's sandbox: each test starts with fresh ones.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Clearing the static instance makes the next LocalBroadcastManager.getInstance build a
        // new manager, so receivers registered in an earlier test hear nothing.
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        EMChatManager.reset();
        UMServiceFactory.reset();
        server = new BackendServer();
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Set once the server has started and before any activity is built, so every app request
        // in this test goes to this server.
        SharePreferenceUtil.setDomain(context, server.baseUrl());
    }

    @After
    public void stopServer() {
        // JUnit runs this even after a failed test, so the next test always starts its own server.
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time; fail throws an AssertionError, which ends the
        // loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            // Each pass runs the main-looper tasks that are due, which delivers callbacks posted
            // by background replies, then sleeps 10 ms so those threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after the condition holds runs whatever was posted alongside the change
        // the caller waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes a user on the server (as a social login would) and keeps it as the app's logged-in user. */
    protected String loginAs(String nickname) {
        // The uid comes from the server, so the app's stored user matches a real server account
        // that api calls can act as.
        String uid = user(nickname);
        User user = new User();
        user.userid = uid;
        user.nickname = nickname;
        SharePreferenceUtil.setAccessToken(context, "");
        User.saveUserInfo(context, user);
        // With the first-start flag cleared, a launch routes by the stored user;
        // storedUidGoesHomeAndNoneGoesToLogin relies on this.
        SharePreferenceUtil.setFirstStart(context, false);
        return uid;
    }

    /** A request to the server as user uid (signed as the app signs it); the reply's envelope. */
    protected JSONObject api(String uid, String path, Object... params) {
        try {
            // The body starts with uid and the token BackendServer.tokenFor gives for it, then
            // takes params as alternating names and values. An odd count throws
            // ArrayIndexOutOfBoundsException on params[i + 1]. For example, ("tid", 5) appends
            // "&tid=5"; values are URL-encoded and names are not.
            StringBuilder body = new StringBuilder("uid=" + uid + "&access_token=" + BackendServer.tokenFor(uid));
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            // Calling setDoOutput(true) with no method set makes the HttpURLConnection send a
            // POST.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getInputStream throws for 4xx and 5xx replies, which reaches the caller as the
            // RuntimeException below, so only successful replies are parsed.
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            // I/O and JSON failures are wrapped, so test code need not declare checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /** The contents of the topic's barrages as the server lists them to uid, latest first. */
    protected List<String> barrageContents(String uid, int topicId) {
        List<String> out = new ArrayList<>();
        try {
            // Reads data.list from the envelope and keeps each entry's content in the server's
            // order.
            JSONArray list = api(uid, "barrage/list", "tid", topicId).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) out.add(list.getJSONObject(i).getString("content"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    /** A user made on the server (as a social login would), not logged in here; its uid. */
    protected String user(String nickname) {
        // The openid is derived from the nickname, so two calls with the same nickname send the
        // same openid.
        return server.createUser("sina", "openid-" + nickname, nickname);
    }

    /** Taps a view as a person would: after the app's 500 ms double-tap guard has passed. */
    protected void click(View view) {
        try {
            // This sleep is real time; tests whose app clock is Robolectric's move that clock
            // first, as DetailBase.press does.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        // Idling runs what the click posted, such as an activity start that next can then read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that {@code from} started last, checked to be {@code type}, brought up as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order, and asking twice for one start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the returned screen is
        // fully up.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The adapter position of the topic in a home list, or -1 while it is not listed. */
    protected int position(HomeListFragment list, int topicId) {
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            Object t = list.adapter.getItem(i);
            if (t instanceof Topic && ((Topic) t).id == topicId) return i;
        }
        return -1;
    }
}
