/*
 * Saves a domain in DomainSettingActivity, then starts MainActivity and checks where its first
 * request goes. Saving ends with a process exit, which a temporary SecurityManager turns into an
 * exception. The request is caught by pointing HttpUtil's shared client at a local proxy, and the
 * proxy is removed afterwards so later tests use the client as before.
 */
package com.zallemex.apps.cao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;
import com.zallemex.apps.cao.MainActivity;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.setting.DomainSettingActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.util.HttpUtil;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Domain setting: the saved domain is where the next start sends its requests. */
public class DomainTest extends Screens {

    @Test
    public void theSavedDomainIsUsedByTheNextStart() throws Exception {
        DomainSettingActivity domains = Robolectric.buildActivity(DomainSettingActivity.class).setup().get();
        ListView list = (ListView) domains.findViewById(R.id.list);
        // Save with no row chosen keeps the screen open.
        click(domains.findViewById(R.id.save));
        assertFalse(domains.isFinishing());
        // Clicking row 1 with a null view chooses that row's domain.
        list.performItemClick(null, 1, 1);
        // Starts at -1 so that if no exit happens, the assertion below fails.
        int[] exit = {-1};
        // The empty checkPermission allows everything else. checkExit records the status and
        // throws so the test process keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("the test keeps the process");
            }
        });
        try {
            click(domains.findViewById(R.id.save));
        } catch (SecurityException expected) {
        } finally {
            // Clearing the manager in finally keeps it from affecting later tests even if click
            // fails another way.
            System.setSecurityManager(null);
        }
        assertEquals(0, exit[0]);
        String saved = (String) list.getItemAtPosition(1);
        assertEquals(saved, SharePreferenceUtil.getDomain(context, null));

        // The next start: its requests go to the saved host, here caught by a proxy on 127.0.0.1.
        List<String> seen = new CopyOnWriteArrayList<String>();
        // Port 0 picks a free port. Each request's URI is recorded and answered with a 404,
        // because only where the request went matters.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            seen.add(ex.getRequestURI().toString());
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        proxy.start();
        // The shared AsyncHttpClient is a private static field of HttpUtil, read by reflection so
        // that its proxy can be set.
        Field field = HttpUtil.class.getDeclaredField("client");
        field.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) field.get(null);
        client.setProxy("127.0.0.1", proxy.getAddress().getPort());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> !seen.isEmpty());
            // A request sent through a proxy carries the absolute URI in its request line, so it
            // must begin with the saved domain.
            assertTrue(seen.get(0), seen.get(0).startsWith(saved + "/"));
        } finally {
            // Removing the proxy parameter and stopping the server restore the shared client for
            // later tests.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            proxy.stop(0);
        }
    }
}
