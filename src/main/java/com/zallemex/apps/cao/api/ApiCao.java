/*
 * Base for every request: a subclass adds its parameters in its constructor and names its path in
 * getUrl. sendPost or sendGet then add the shared uid, version, channel and token parameters,
 * build the address from the saved domain, and pass the request to HttpUtil. parseObject reads
 * each reply. Code 1 runs the subclass's parseObjectFailed hook on "data", then afterParse, then
 * the listener. Any other code goes to handleError. Subclasses share the static Gson to map arrays
 * into model lists.
 */
package com.zallemex.apps.cao.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallemex.apps.cao.BuildConfig;
import com.zallemex.apps.cao.constants.Params;
import com.zallemex.apps.cao.constants.Url;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.HttpUtil;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.Util;

import org.json.JSONObject;

/**
 * API基类
 */
public abstract class ApiCao extends ApiBase implements Params {
    /**
     * Values the server sends in "code". codeLocked and codeAccountLocked are both 10000, so
     * either name matches the same reply.
     */
    public static final int codeLocked = 10000;
    public static final int codeNotLogin = 10001;
    public static final int codeUpdateRequired = 20002;
    public static final int codeAccountLocked = 10000;

    public static Gson gson = new Gson();

    @Override
    protected void addCommonParams(Context context) {
        super.addCommonParams(context);
        String uid = SharePreferenceUtil.getUid(context);
        addParam("uid", uid);
        addParam("token", "");
        addParam("ver", BuildConfig.versionName);
        addParam("qudao", Util.getChannel(context));
        String accessToken = SharePreferenceUtil.getAccessToken(context);
        // Kept once there is a uid to sign; a guest's empty uid is not cached as the token.
        if (TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(uid)) {
            // The MD5 of the uid is stored, so later requests read it back and do not hash it
            // again.
            accessToken = Md5Util.md5(uid);
            SharePreferenceUtil.setAccessToken(context, accessToken);
        }
        addParam("access_token", accessToken);
        addAuthParams(context);
    }

    /**
     * The domain saved by DomainSettingActivity (read when a request is sent, so a new one takes
     * effect after the restart that screen does), else Url.API_BASE_URL, plus the version path.
     */
    protected String getBaseUrl(Context context) {
        String domain = SharePreferenceUtil.getDomain(context, Url.API_BASE_URL);
        // Trailing slashes are cut before the version path is added, so a saved domain ending in
        // "//" gives the same address as one with no slash. An empty saved value falls back to
        // Url.API_BASE_URL.
        return (TextUtils.isEmpty(domain) ? Url.API_BASE_URL : domain.replaceAll("/+$", "")) + Url.API_VERSION_PATH;
    }

    /**
     * POST
     */
    @Override
    protected void sendPost(Context context) {
        // Common parameters are added at send time, after the constructor's own, so they carry the
        // uid and token stored at that moment.
        addCommonParams(context);
        HttpUtil.post(getBaseUrl(context) + getUrl(), requestParams, responseHandler);
    }

    /**
     * GET
     */
    @Override
    protected void sendGet(Context context) {
        addCommonParams(context);
        HttpUtil.get(getBaseUrl(context) + getUrl(), requestParams, responseHandler);
    }

    /**
     * 解析返回的JSON主体
     */
    @Override
    public void parseObject(JSONObject json) throws Exception {
        L.info("JuziApi", json.toString());
        // optInt gives 0 when "code" is missing, so such a reply goes to handleError as error 0.
        int error = json.optInt("code");
        String msg = json.optString("msg");
        setError(error, msg);
        // When cancelable is set, msg is shown as a toast for success and error replies alike.
        if (cancelable) {
            ToastUtil.show(context, msg);
        }
        // optJSONObject gives null when "data" is missing or not an object, and hooks that read it
        // will then throw out of parseObject.
        JSONObject data = json.optJSONObject("data");
        switch (error) {
            // Code 1 is the only success path: the hook fills the subclass's fields first, so the
            // listener sees parsed data.
            case 1:
                parseObjectFailed(data);
                afterParse();
                if (listener != null)
                    listener.onSuccess(ApiCao.this);
                break;
            default:
                handleError(error, msg);
                break;
        }
    }

    /** Runs after the data hooks, before the listener hears of success. */
    protected void afterParse() {
    }

    @Override
    public void handleError(int error, String msg) {

        super.handleError(error, msg);

        switch (error) {
            case codeLocked:
                // Locked accounts broadcast this action after the base handling; every other code
                // gets only the base handling.
                BroadcastUtil.sendAction(context, "com.zallemex.framework.ACTION_USER_ISLOCK");
            default:
                break;
        }
    }

    public boolean isNotLogin() {
        return errorCode == -codeNotLogin;
    }

    /**
     * All three checks read errorCode as setError recorded it in parseObject.
     */
    public boolean isLocked() {
        return errorCode == codeLocked;
    }

    public boolean isForbidden() {
        return errorCode == codeNotLogin;
    }

}
