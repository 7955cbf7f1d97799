/*
 * Requests ApiSetting through the app's own client against BackendServer, then checks that
 * systemUser is the uid made admin there and that expressionUpdate is filled.
 */
package com.zallemex.apps.cao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zallemex.apps.cao.AppTest;
import com.zallemex.apps.cao.api.pub.ApiSetting;
import com.zallemex.framework.api.ApiListener;

import org.junit.Test;

public class ApiSettingTest extends AppTest {

    @Test
    public void settingsComeFromTheReplacementServer() {
        String admin = loginAs("admin");
        server.setAdmin(admin, true);
        // A one-slot array lets the anonymous listener, which runs on a later looper turn, hand
        // the model back for waitFor to poll.
        final ApiSetting[] result = new ApiSetting[1];
        new ApiSetting().request(context, null, false, false, new ApiListener<ApiSetting>() {
            @Override
            public void onSuccess(ApiSetting model) {
                result[0] = model;
            }
        });
        waitFor(() -> result[0] != null);
        assertEquals(admin, result[0].systemUser);
        assertNotNull(result[0].expressionUpdate);
    }
}
