/*
 * Every request entry point ends in send. send stores the context, listener and toast flag on the
 * instance, optionally shows a progress dialog, builds the response handler, and then lets the
 * subclass issue the call through sendPost or sendGet. The outcome is kept in fields. fail sets
 * errorCode, errorMessage and serverError for network and parse failures, and handleError sets
 * them for server error codes. The listener then reads them through the getters during onError and
 * onFailure. Because this state lives on the instance, a second send before the first completes
 * replaces the listener the first reports to.
 */
package com.zallemex.framework.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zallemex.framework.util.DialogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Base of every API call. A screen calls one of the request methods with a Context, an optional
 * progress message (shown in a dialog while the call runs), flags and a listener; the reply body
 * goes to parseObject, failures to the listener's onError and onFailure.
 * <p>
 * The Api classes come from several versions and name the same hooks differently. They are joined
 * here: getUrl falls back to getPath, then getEndpoint; parseObjectFailed runs parse, parseJson,
 * parseResponse and parseResult in turn, each of which passes on to the next unless a class
 * overrides it without calling super.
 */
public abstract class ApiBase {
    protected Context context;
    protected ApiListener listener;
    protected RequestParams requestParams = new RequestParams();
    /**
     * send creates a new one just before sendPost or sendGet runs.
     */
    protected ResponseHandlerInterface responseHandler;
    /** When true the server's msg is toasted for every reply. */
    protected boolean cancelable;
    protected int errorCode;
    protected String errorMessage;
    /**
     * Separates server error codes set by handleError from network or data failures set by fail;
     * isServerError reads it.
     */
    private boolean serverError;

    /**
     * Every request overload reduces to send with the message, the toast flag, the listener and a
     * choice of POST or GET.
     */
    public void request(Context context, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, true);
    }

    public void request(Context context, String message, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, true);
    }

    public void postRequest(Context context, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, true);
    }

    public void postRequest(Context context, String message, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, true);
    }

    public void postRequest(Context context, boolean cancel, boolean toast, ApiListener listener) {
        send(context, null, toast, listener, true);
    }

    public void postRequest(Context context, ApiListener listener) {
        send(context, null, false, listener, true);
    }

    public void postRequest(Context context, boolean flag, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, true);
    }

    public void postRequestWithOptions(Context context, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, true);
    }

    public void post(Context context, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, true);
    }

    public void getRequest(Context context, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, false);
    }

    public void get(Context context, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, false);
    }

    public void load(Context context, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, false);
    }

    public void requestList(Context context, String message, boolean cancel, boolean toast, ApiListener listener) {
        send(context, message, toast, listener, false);
    }

    /**
     * The handler's callbacks keep this message, so the dialog is dismissed only when this call
     * showed one.
     */
    private void send(final Context ctx, final String message, boolean toast, ApiListener l, boolean post) {
        context = ctx;
        listener = l;
        cancelable = toast;
        if (message != null) {
            DialogUtil.showProgressDialog(ctx, message);
        }
        responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                dismiss(message);
                try {
                    // The body is decoded as UTF-8 and parsed as one JSON object. Invalid JSON, or
                    // any exception thrown by parseObject, becomes DATA_EXCEPTION with code -1.
                    parseObject(new JSONObject(new String(body, "UTF-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(-1, Error.DATA_EXCEPTION);
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                dismiss(message);
                // The HTTP status passed to onFailure becomes the error code.
                fail(status, Error.NETWORK_EXCEPTION);
            }

            @Override
            public void onProgress(int written, int total) {
                // Upload progress reaches only listeners that implement ApiProgressListener.
                if (listener instanceof ApiProgressListener) {
                    ((ApiProgressListener) listener).onProgress(written, total);
                }
            }
        };
        if (post) {
            sendPost(ctx);
        } else {
            sendGet(ctx);
        }
    }

    private void dismiss(String message) {
        if (message != null) {
            DialogUtil.dismissProgressDialog(context);
        }
    }

    private void fail(int code, String msg) {
        setError(code, msg);
        serverError = false;
        notifyError();
    }

    private void notifyError() {
        if (listener == null) return;
        // onError runs before onFailure, and both get this instance so they can read the error
        // getters. An exception from either is logged and stops the calls after it.
        try {
            listener.onError(this);
            listener.onFailure(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void sendPost(Context context);

    protected abstract void sendGet(Context context);

    /** Parses the whole reply body. */
    public abstract void parseObject(JSONObject json) throws Exception;

    /**
     * Empty by default; a subclass overrides it to put shared fields into requestParams.
     */
    protected void addCommonParams(Context context) {
    }

    /** Runs after the common params, so what it adds replaces them. */
    protected void addAuthParams(Context context) {
    }

    /** A reply with a code other than success. */
    public void handleError(int code, String msg) {
        // Follows the same path as fail, but marks the error as coming from the server.
        setError(code, msg);
        serverError = true;
        notifyError();
    }

    /**
     * A subclass overrides one of getUrl, getPath or getEndpoint; if none is overridden, the url
     * is null.
     */
    protected String getUrl() {
        return getPath();
    }

    protected String getPath() {
        return getEndpoint();
    }

    protected String getEndpoint() {
        return null;
    }

    /** The data of a successful reply; despite its name it runs on success. */
    protected void parseObjectFailed(JSONObject data) {
        // The default chain ends in an empty parseResult, so if a subclass overrides none of the
        // five hooks, the data is dropped.
        parse(data);
    }

    protected void parse(JSONObject data) {
        parseJson(data);
    }

    protected void parseJson(JSONObject data) {
        parseResponse(data);
    }

    protected void parseResponse(JSONObject data) {
        parseResult(data);
    }

    protected void parseResult(JSONObject data) {
    }

    protected void addParam(String key, String value) {
        requestParams.put(key, value);
    }

    protected void addParam(String key, int value) {
        requestParams.put(key, value);
    }

    protected void addParam(String key, long value) {
        requestParams.put(key, value);
    }

    protected void addParam(String key, File file, String contentType) {
        addFile(key, file, contentType);
    }

    protected void addFile(String key, File file, String contentType) {
        try {
            // A missing file is only logged, and the field is left out of the request.
            requestParams.put(key, file, contentType);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setError(int code, String msg) {
        errorCode = code;
        errorMessage = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMessage() {
        return errorMessage;
    }

    /** The server's msg; some calls (follow) put their result there. */
    public String getResult() {
        // getMessage, getErrorMessage and getResult all return the same errorMessage field.
        return errorMessage;
    }

    public String getCode() {
        // For example, an errorCode of -1 gives "-1".
        return String.valueOf(errorCode);
    }

    /** True when the server answered with an error code, false for network or data failures. */
    public boolean isServerError() {
        return serverError;
    }
}
