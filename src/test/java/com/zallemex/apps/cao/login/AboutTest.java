/*
 * Opens AboutActivity and checks each of its actions in turn: the version label, following the
 * official Weibo account through a confirm dialog, the terms page loaded into a WebViewActivity
 * fragment, and the rating link.
 */
package com.zallemex.apps.cao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.setting.AboutActivity;
import com.zallemex.framework.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** About: version, following the official Weibo, the terms page and rating the app. */
public class AboutTest extends Screens {

    @Test
    public void aboutShowsVersionFollowsTermsAndRating() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("version 2.1.0.2", ((TextView) about.findViewById(R.id.version)).getText().toString());

        // Sets the Sina account to follow from. Confirming the dialog must show the success toast
        // and add exactly the account id below to UMServiceFactory.FOLLOWED.
        sinaAccount("sina-2", "粉丝");
        click(about.findViewById(R.id.sina));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1000000000"), UMServiceFactory.FOLLOWED);

        click(about.findViewById(R.id.button1));
        WebViewActivity terms = next(about, WebViewActivity.class);
        // The terms page is added as a fragment after the activity starts, so the test waits for
        // it before reading its WebView.
        waitFor(() -> terms.getSupportFragmentManager().getFragments().size() > 0);
        WebView page = (WebView) terms.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/app/terms/index.html"));

        click(about.findViewById(R.id.button2));
        Intent rate = shadowOf(about).getNextStartedActivity();
        // Rating starts an intent whose data is the market details link for this package.
        assertEquals("market://details?id=" + context.getPackageName(), rate.getDataString());
    }
}
