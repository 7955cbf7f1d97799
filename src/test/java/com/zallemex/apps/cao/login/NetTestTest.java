/*
 * Drives the hidden network diagnostic from the login logo through to its upload. Every shell
 * command is answered by ShellWithoutNameService rather than the device. The class-level Config
 * installs that shadow and lists CommandUtil as instrumented, which Robolectric needs before it
 * can replace a static method of a class outside Android. The test opens the diagnostic and lets
 * it run its ping and curl commands through the shadow. It then reads the log the app posted to
 * the test server and checks the screen and toast that follow.
 */
package com.zallemex.apps.cao.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.test.NetTestActivity;
import com.zallemex.framework.util.CommandUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** The network test behind the logo, its diagnostics and their upload. */
@Config(shadows = NetTestTest.ShellWithoutNameService.class, instrumentedPackages = "com.zallemex.framework.util.CommandUtil")
public class NetTestTest extends Screens {

    /**
     * The device shell as it answers on a host without name service: each host lookup fails at once,
     * so no test sends anything beyond 127.0.0.1.
     */
    @Implements(CommandUtil.class)
    public static class ShellWithoutNameService {
        /**
         * Every command yields exactly one output line, so the app's parsing always sees one
         * lookup failure per command.
         */
        @Implementation
        public static List<String> execCommand(String command) {
            String host = command.replaceAll("^.*\\s(https?://)?([^/\\s]+)\\S*$", "$2");
            // Commands starting with curl get curl's resolve error and all others get ping's.
            return Collections.singletonList(command.startsWith("curl")
                    ? "curl: (6) Could not resolve host: " + host : "ping: unknown host " + host);
        }
    }

    @Test
    public void aDoubleTapOnTheLogoRunsTheTestAndUploadsIt() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.logo_caochang));
        // The first tap starts nothing; only the second one opens the test screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        login.findViewById(R.id.logo_caochang).performClick();
        NetTestActivity test = next(login, NetTestActivity.class);

        // Gives the Wi-Fi manager an empty DhcpInfo so the screen has DHCP data to read while it
        // runs.
        shadowOf((WifiManager) test.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        click(test.findViewById(R.id.btn_test_net));
        // The wait ends only once the server holds exactly one uploaded log.
        waitFor(() -> server.netTestLogs().size() == 1);
        String log = new String(server.netTestLogs().get(0), StandardCharsets.UTF_8);
        // The log is also the failure message, so a missing part shows the whole upload.
        assertTrue(log, log.contains("Phone Model:") && log.contains("ping: unknown host api.app.picsite.example"));
        assertTrue(log.contains("Could not resolve host: images01.picsite.example"));
        // The button is back at its idle label by the time the log has been checked.
        assertTrue(((TextView) test.findViewById(R.id.btn_test_net)).getText().toString().equals("开始检测"));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
