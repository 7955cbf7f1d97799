/*
 * Wraps one Umeng social service for third-party login with QQ, Sina and WeChat, reached through
 * getInstance. Each login method first puts an SSO handler for its platform on the service config
 * and then starts OAuth verification. The hosting screen passes activity results to
 * onActivityResult so that handler can finish the flow. The other methods pass straight through to
 * the same service for logout, profile data, follow and friend-list calls.
 */
package com.zallemex.umeng.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zallemex.umeng.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 友盟社会化登录helper
 */
public class UmengSocialLoginHelper {
	
	/**
	 * Every method here goes through this one service, so the SSO handler set by the most recent
	 * login stays on its config and is the one later calls and onActivityResult work with.
	 */
	private final UMSocialService loginService;



	public UmengSocialLoginHelper() {
		loginService = UMServiceFactory.getUMSocialService("com.umeng.login");
	}

	/**
	 * The holder class is only loaded on the first getInstance call, so the shared instance is
	 * built lazily, and JVM class initialisation ensures it is built once.
	 */
	private static class UmengSocialInstance {
		private static final UmengSocialLoginHelper instance = new UmengSocialLoginHelper();
	}

	public static UmengSocialLoginHelper getInstance() {
		return UmengSocialInstance.instance;
	}
	
	/**
	 * Only QQ, SINA and WEIXIN start a login; any other media falls to the default branch and
	 * returns without calling the listener.
	 */
	public void login(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
		switch (media) {
		case QQ:
			loginQq(activity, listener);
			break;
		case SINA:
			loginSina(activity, listener);
			break;
		case WEIXIN:
			loginWeixin(activity, listener);
			break;
		default:
			break;
		}
	}
	
	public void deleteAuth(Context context, SocializeClientListener listener) {
		loginService.loginout(context, listener);
	}
	
	
	//登录qq
	public void loginQq(Activity activity, UMAuthListener listener) {
		// App id and key are read under these keys by Util.readMetaData on each call, not cached.
		String appId = Util.readMetaData(activity, "QQ_APPID");
		String appKey = Util.readMetaData(activity, "QQ_APPKEY");
		// The handler has to be registered before doOauthVerify so the service can find it for
		// this platform and later by request code in onActivityResult.
		loginService.getConfig().setSsoHandler(new UMQQSsoHandler(activity, appId, appKey));
		loginService.doOauthVerify(activity, SHARE_MEDIA.QQ, listener);
	}
	
	//登录新浪
	public void loginSina(Context context, UMAuthListener listener) {
		loginService.getConfig().setSsoHandler(new SinaSsoHandler());
		loginService.doOauthVerify(context, SHARE_MEDIA.SINA, listener);
	}
	
	//登录微信
	public void loginWeixin(Context context, UMAuthListener listener) {
		String appId = Util.readMetaData(context, "WX_APPID");
		String secret = Util.readMetaData(context, "WX_SECRET");
		UMWXHandler handler = new UMWXHandler(context, appId, secret);
		loginService.getConfig().setSsoHandler(handler);
		loginService.doOauthVerify(context, SHARE_MEDIA.WEIXIN, listener);
	}
	
	//按requestCode交给对应的SSO handler处理
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null handler means the request code belongs to no registered handler, and the result
		// is dropped.
		UMSsoHandler ssoHandler = loginService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
		    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	public void getPlatformData(Context context, SHARE_MEDIA media, UMDataListener listener) {
		loginService.getPlatformInfo(context, media, listener);
	}
	
	public void fetchPlatformInfo(Context context, SHARE_MEDIA media, SocializeClientListener listener) {
		loginService.login(context, media, listener);
	}
	
	public void loginWithToken(Context context, SHARE_MEDIA media, String token, UMAuthListener authListener) {
		// The token is registered as a follow for the given media, but the login that follows is
		// always the Sina one, whatever media was passed.
		loginService.getConfig().addFollow(media, token);
		loginSina(context, authListener);
	}
	
	public void getUserInfos(Context context, SHARE_MEDIA media, MulStatusListener listener, String uid) {
		// The single uid is wrapped in a one-element array because follow takes a list of ids.
		loginService.follow(context, media, listener, new String[]{uid});
	}
	
	//拉取好友列表
	public void fetchFriends(Context context, SHARE_MEDIA media, FetchFriendsListener listener) {
		// The SDK method takes the listener before the media, the reverse of this method's
		// parameters.
		loginService.getFriends(context, listener, media);
	}
}
