/*
 * Opens a web page in a swipe-back screen. launch passes the title and URL as extras, onCreate
 * reads them, and the title and content-fragment hooks return the title and a WebViewFragment for
 * the URL.
 */
package com.zallemex.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.framework.fragment.WebViewFragment;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class WebViewActivity extends SwipeBackActivity {
    public String title;
    public String url;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so both fields are set if the parent's onCreate calls
        // getBarTitle or createContentFragment; a missing extra gives null.
        title = this.getIntent().getStringExtra("title");
        url = this.getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object getBarTitle() {
        return title;
    }

    @Override
    public Fragment createContentFragment() {
        return WebViewFragment.newInstance(url);
    }
}
