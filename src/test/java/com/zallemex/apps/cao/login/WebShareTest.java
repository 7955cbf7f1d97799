/*
 * Opens the share web page for a URL on the test server and taps the action bar's right button to
 * bring up the share popup. It picks WeChat and checks the one share that UMServiceFactory
 * recorded.
 */
package com.zallemex.apps.cao.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.web.WebViewShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A web page shared through the share popup. */
public class WebShareTest extends Screens {

    @Test
    public void theShareButtonSharesThePage() {
        String page = server.baseUrl() + "share/topic/1";
        Intent intent = new Intent(context, WebViewShareActivity.class)
                .putExtra("title", "活动").putExtra("url", page).putExtra("imageUrl", "");
        WebViewShareActivity web = Robolectric.buildActivity(WebViewShareActivity.class, intent).setup().get();
        click(web.getCustomActionBar().getRightButton());
        // The popup is not part of the activity's views; the application shadow records the last
        // PopupWindow shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.share_wx));

        assertEquals(1, UMServiceFactory.SHARED.size());
        assertEquals(SHARE_MEDIA.WEIXIN, UMServiceFactory.SHARED.get(0).media);
        // The shared target is the page with "?isapp=1" appended, so ".../share/topic/1" becomes
        // ".../share/topic/1?isapp=1".
        assertEquals(page + "?isapp=1", ((WeiXinShareContent) UMServiceFactory.SHARED.get(0).content).getTargetUrl());
    }
}
