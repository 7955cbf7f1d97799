/*
 * Routes all GET and POST calls through one static AsyncHttpClient, so settings such as the
 * timeout apply to every request.
 */
package com.zallemex.framework.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * One shared AsyncHttpClient for the whole app.
 */
public class HttpUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // 30000 ms, that is 30 s, until setTimeout changes it for all callers at once.
        client.setTimeout(30000);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url, params, handler);
    }

    public static void setTimeout(int timeout) {
        client.setTimeout(timeout);
    }
}
