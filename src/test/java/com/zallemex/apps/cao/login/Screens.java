/*
 * Shared base on AppTest for the login tests. sinaAccount preloads the profile that a Sina login
 * returns, and openLogin brings up a resumed Login screen. loginWithSina taps through that screen,
 * and settle waits out replies that leave no visible trace.
 */
package com.zallemex.apps.cao.login;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.util.Util;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the login-and-settings tests: platform accounts and a login through the Login screen. */
abstract class Screens extends AppTest {

    /** The Sina account the platform answers a login with. */
    static void sinaAccount(String uid, String name) {
        // Only uid and screen_name vary; gender, avatar and description are the same for every
        // account.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", uid);
        info.put("screen_name", name);
        info.put("gender", "1");
        info.put("profile_image_url", "");
        info.put("description", "签名");
        UMServiceFactory.setAccount(SHARE_MEDIA.SINA, info);
    }

    /** Taps the Sina button on a Login screen and waits until the user is saved. */
    LoginActivity loginWithSina(LoginActivity login) {
        click(login.findViewById(R.id.btn_sina_login));
        // The tap alone does not mean the user is saved; the wait ends when Util.isLoggedIn turns
        // true.
        waitFor(() -> Util.isLoggedIn(context));
        return login;
    }

    LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Lets replies that change nothing on screen come back. */
    void settle() {
        // The condition ignores app state and becomes true only after one second of wall-clock
        // time, so settle always lasts about a second.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
