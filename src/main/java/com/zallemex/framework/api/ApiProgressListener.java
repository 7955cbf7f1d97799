/*
 * Extends the request callback with upload progress; the result hooks are inherited unchanged.
 */
package com.zallemex.framework.api;

/**
 * An ApiListener that also hears upload progress (bytes written so far, total bytes).
 */
public interface ApiProgressListener<T extends ApiBase> extends ApiListener<T> {

    void onProgress(int progress, int total);
}
