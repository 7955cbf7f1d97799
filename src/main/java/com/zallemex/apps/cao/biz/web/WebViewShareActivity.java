/*
 * Shows a web page in the framework's web view screen with a share button in the action bar. start
 * puts the title, page address and image address into the intent, and onCreate keeps the image
 * address. A click opens a share popup that gets that image, the page address and the bar's
 * current title.
 */
package com.zallemex.apps.cao.biz.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;

import com.zallemex.apps.cao.biz.pop.SharePopWindow;
import com.zallemex.framework.activity.WebViewActivity;
import com.zallemex.framework.util.Util;

public class WebViewShareActivity extends WebViewActivity {

    private String shareImageUrl;

    public static void start(Context context, String title, String url, String imageUrl) {
        Intent intent = new Intent(context, WebViewShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set when any base-class setup inside
        // that call reaches this class's overrides.
        shareImageUrl = getIntent().getStringExtra("imageUrl");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initRightButton(Button tvb) {
        tvb.setText("分享");
    }

    @Override
    public void onRightClick() {
        // A click that Util reports as a fast repeat is ignored, so a double tap does not stack
        // two popups.
        if (!Util.isFastDoubleClick()) {
            SharePopWindow sharePopWindow = new SharePopWindow(activity);
            sharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            sharePopWindow.setImageVisible(false);
            // The title is taken from the action bar's title view at click time, not from the
            // "title" extra, and "?isapp=1" is appended to the page address.
            sharePopWindow.setShareData(shareImageUrl, url + "?isapp=1", getCustomActionBar().getTitleView().getText().toString());
        }
    }
}
