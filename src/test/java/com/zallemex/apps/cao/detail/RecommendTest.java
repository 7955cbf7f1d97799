/*
 * Checks that an admin can recommend a topic from the long press of the detail screen's option
 * button, with admin status set both on the test server and through SharePreferenceUtil. Success
 * shows as the system_recommend badge appearing and as the topic heading the home timeline.
 */
package com.zallemex.apps.cao.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.detail.TopicDetailActivity;
import com.zallemex.apps.cao.biz.home.HomeActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** An admin recommends a fresh topic from the long-press menu of its option button. */
public class RecommendTest extends DetailBase {

    @Test
    public void anAdminRecommendsTheTopic() throws Exception {
        String me = loginAs("me");
        server.setAdmin(me, true);
        SharePreferenceUtil.setAdmin(context, true);
        // The new topic's id is taken from the create response and used for both the card lookup
        // and the timeline check.
        int fresh = api(user("dan"), "topic/create", "txt", "new here", "content", "")
                .getJSONObject("data").getInt("id");
        // not recommended yet, the topic is on an admin's latest list (the second home page) only
        HomeActivity home = home();
        press(card(home, 1, fresh).findViewById(R.id.btn_tugecao));
        TopicDetailActivity detail = opened(home);

        detail.findViewById(R.id.btn_option).performLongClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 0 of the long-press dialog is the recommend action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        runUntil(() -> detail.findViewById(R.id.system_recommend).getVisibility() == View.VISIBLE);
        assertEquals(fresh, api(me, "topic/timeline/home").getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getInt("id"));
    }
}
