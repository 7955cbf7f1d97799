/*
 * Fragment that builds a JavaScript-enabled WebView in code and loads the URL passed in its
 * arguments, ignoring getLayoutId.
 */
package com.zallemex.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "url" argument; links open inside the same view.
 */
public class WebViewFragment extends BaseFragment {
    WebView webView;

    /**
     * The only shown way to set the "url" argument; a fragment made with the plain constructor has
     * no arguments, so getArguments() is null in onCreateView.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
