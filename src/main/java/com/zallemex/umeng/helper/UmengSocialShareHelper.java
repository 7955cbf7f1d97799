/*
 * Builds platform-specific share content from a UmengShareBean and sends it through one Umeng
 * social service shared by every call. share and directShare both run prepareShare first, which
 * registers the platform's SSO handlers and then sets the content on the service. The SDK result
 * code is turned into a toast and a ShareListener callback, where 200 counts as success. The
 * hosting Activity must forward onActivityResult here so the registered handler can finish
 * authorisation.
 */
package com.zallemex.umeng.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.zallemex.umeng.model.UmengShareBean;
import com.zallemex.umeng.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 友盟社会化分享helper
 */
public class UmengSocialShareHelper {
	
	/**
	 * Content and SSO handlers set on this service stay in place after a share, until the next
	 * prepareShare for a listed platform replaces them.
	 */
	final UMSocialService shareService;
	
	/**
	 * Both callbacks receive the media the caller asked for, not the platform the SDK reports in
	 * onComplete.
	 */
	public interface ShareListener {
		void onSuccess(SHARE_MEDIA media);
		void onFailure(SHARE_MEDIA media);
	}



	/**
	 * The constructor is private, so getInstance's lazily built holder instance is the only one.
	 */
	private UmengSocialShareHelper() {
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	private static class UmengSocialInstance {
		private static final UmengSocialShareHelper instance = new UmengSocialShareHelper();
	}

	public static UmengSocialShareHelper getInstance() {
		return UmengSocialInstance.instance;
	}	
	
	public void share(final Activity context, final SHARE_MEDIA share_media, UmengShareBean bean, final ShareListener listener) {
		
		// The SDK's own toasts are turned off here so that only the "分享成功" toast below shows, and
		// only on success. directShare does not do this.
		shareService.getConfig().closeToast();
		prepareShare(context, share_media, bean).postShare(context, share_media,
			new SnsPostListener() {
				@Override
				public void onStart() {		
					
				}
						
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					// Only code 200 is success; any other code calls onFailure, shows no toast,
					// and the listener may be null.
					if (eCode == 200) {
						Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
						if (listener != null) {
							listener.onSuccess(share_media);
						}
					} else {
						if (listener != null) {
							listener.onFailure(share_media);
						}
					}
				}	
		});		
	}
	
	public void directShare(final Activity context, final SHARE_MEDIA share_media, UmengShareBean bean, final ShareListener listener) {
		// Works like share but sends through directShare and leaves the SDK toast setting as it
		// is.
		prepareShare(context, share_media, bean).directShare(context, share_media, new SnsPostListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				if(stCode == 200){
		            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		            if (listener != null) {
		        		listener.onSuccess(share_media);
		        	}
		        }else{
		            if (listener != null) {
		        		listener.onFailure(share_media);
		        	}
		        }	
			}
		});
	}
	
	/**
	 * Two passes over the media: first register SSO handlers, then build and set the content. A
	 * media outside the five listed does neither and returns the service with whatever content an
	 * earlier call left on it.
	 */
	private UMSocialService prepareShare(Activity context, SHARE_MEDIA share_media, UmengShareBean bean) {
		switch (share_media) {
		case QQ:
		case QZONE:
			// QQ and QZONE both register the QQ and QZone handlers with the same app id and key,
			// and also set a TencentWB handler as the config's SSO handler.
			new UMQQSsoHandler(context, Util.getQqAppId(context), Util.getQqAppKey(context)).addToSocialSDK();
			new QZoneSsoHandler(context, Util.getQqAppId(context), Util.getQqAppKey(context)).addToSocialSDK();
			shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());			
			break;
		case SINA:
			shareService.getConfig().setSsoHandler(new SinaSsoHandler());
			break;
		case WEIXIN: {
			// Plain WeChat and WEIXIN_CIRCLE build the same handler; only setToCircle(true) in the
			// circle branch sends the share to Moments.
			UMWXHandler handler = new UMWXHandler(context, Util.getWxAppId(context), Util.getWxSecret(context));
			handler.addToSocialSDK();
			handler.showCompressToast(false);
			break;
		}
		case WEIXIN_CIRCLE: {
			UMWXHandler handler = new UMWXHandler(context, Util.getWxAppId(context), Util.getWxSecret(context));
			handler.setToCircle(true);
			handler.addToSocialSDK();
			handler.showCompressToast(false);
		    break;
		}
		default:
			break;
		}		
		switch (share_media) {
		case QQ: {
			QQShareContent content = new QQShareContent();
			content.setTargetUrl(bean.url);
			content.setTitle(bean.title);
			content.setShareContent(bean.shareText);
			// Every image source that is set gets passed to content.setShareMedia in this order: resource,
			// file path, bitmap, then URL. An imageRes of 0 means there is no resource.
			if (bean.imageRes != 0) {
				content.setShareMedia((UMediaObject) new UMImage(context, bean.imageRes));
			}
			if (!TextUtils.isEmpty(bean.imagePath)) {
				// BitmapFactory.decodeFile returns null when the path cannot be decoded, and that
				// null bitmap is still wrapped in a UMImage.
				content.setShareMedia((UMediaObject) new UMImage(context, BitmapFactory.decodeFile(bean.imagePath)));
			}
			if (bean.bitmap != null) {
				content.setShareMedia((UMediaObject) new UMImage(context, bean.bitmap));
			}
			if (!TextUtils.isEmpty(bean.imageUrl)) {
				content.setShareMedia((UMediaObject) new UMImage(context, bean.imageUrl));
			}
			// The content goes onto the shared service, and postShare or directShare on the
			// returned service then sends it.
			shareService.setShareMedia(content);
			
			System.out.println(">>>QQ:"+bean.url);
		}
			break;
		case QZONE: {
			// Builds the same fields and image order as the QQ branch, but into QZone content.
			QZoneShareContent content = new QZoneShareContent();
			content.setTargetUrl(bean.url);
			content.setTitle(bean.title);
			content.setShareContent(bean.shareText);
			if (bean.imageRes != 0) {
				content.setShareMedia((UMediaObject) new UMImage(context, bean.imageRes));
			}
			if (!TextUtils.isEmpty(bean.imagePath)) {
				content.setShareMedia((UMediaObject) new UMImage(context, BitmapFactory.decodeFile(bean.imagePath)));
			}
			if (bean.bitmap != null) {
				content.setShareMedia((UMediaObject) new UMImage(context, bean.bitmap));
			}
			if (!TextUtils.isEmpty(bean.imageUrl)) {
				content.setShareMedia((UMediaObject) new UMImage(context, bean.imageUrl));
			}
			shareService.setShareMedia(content);
			System.out.println(">>>QQZONE:"+bean.url);
		}
			break;
		case SINA: {
			SinaShareContent sinaShareContent = new SinaShareContent();
			// Sina content has no separate title or target URL here, so the URL is joined to the
			// text with two spaces: shareText "Hi" and url "u" give "Hi  u", and a null field
			// appears as "null".
			sinaShareContent.setShareContent(bean.shareText+"  "+bean.url);
			// Sina uses setShareImage and a different order from the other branches: URL first,
			// then resource, file path, then bitmap.
			if (!TextUtils.isEmpty(bean.imageUrl)) {
				sinaShareContent.setShareImage(new UMImage(context, bean.imageUrl));
			}
			if (bean.imageRes != 0) {
				sinaShareContent.setShareImage(new UMImage(context, bean.imageRes));
			}
			if (!TextUtils.isEmpty(bean.imagePath)) {
				sinaShareContent.setShareImage(new UMImage(context, BitmapFactory.decodeFile(bean.imagePath)));
			}
			if (bean.bitmap != null) {
				sinaShareContent.setShareImage(new UMImage(context, bean.bitmap));
			}
			shareService.setShareMedia(sinaShareContent);
		}
		     
			break;
		case WEIXIN: {
			// WeChat sets images before text, title and target URL, using the same image order as
			// QQ.
			WeiXinShareContent wxContent = new WeiXinShareContent();
			if (bean.imageRes != 0) {
				wxContent.setShareMedia((UMediaObject) new UMImage(context, bean.imageRes));
			}
			if (!TextUtils.isEmpty(bean.imagePath)) {
				wxContent.setShareMedia((UMediaObject) new UMImage(context, BitmapFactory.decodeFile(bean.imagePath)));
			}
			if (bean.bitmap != null) {
				wxContent.setShareMedia((UMediaObject) new UMImage(context, bean.bitmap));
			}
			if (!TextUtils.isEmpty(bean.imageUrl)) {
				wxContent.setShareMedia((UMediaObject) new UMImage(context, bean.imageUrl));
			}
			wxContent.setShareContent(bean.shareText);
			wxContent.setTitle(bean.title);
			wxContent.setTargetUrl(bean.url);
			shareService.setShareMedia(wxContent);
			System.out.println(">>>WX");
		}
			break;
		case WEIXIN_CIRCLE: {
			CircleShareContent circleContent = new CircleShareContent();
			if (bean.imageRes != 0) {
				circleContent.setShareMedia((UMediaObject) new UMImage(context, bean.imageRes));
			}
			if (!TextUtils.isEmpty(bean.imagePath)) {
				circleContent.setShareMedia((UMediaObject) new UMImage(context, BitmapFactory.decodeFile(bean.imagePath)));
			}
			if (bean.bitmap != null) {
				circleContent.setShareMedia((UMediaObject) new UMImage(context, bean.bitmap));
			}
			if (!TextUtils.isEmpty(bean.imageUrl)) {
				circleContent.setShareMedia((UMediaObject) new UMImage(context, bean.imageUrl));
			}
			circleContent.setShareContent(bean.shareText);
			// bean.shareText is passed here where the WEIXIN branch passes bean.title.
			circleContent.setTitle(bean.shareText);
			circleContent.setTargetUrl(bean.url);
			shareService.setShareMedia(circleContent);
		}
			break;

		default:
			break;
		}
		
		// The shared service is returned so the caller can chain postShare or directShare on it.
		return shareService;
	}
	
	//需在Activity的onActivityResult中调用，交给对应的SSO handler处理
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The handler is looked up by request code, and a null result means the activity result is
		// not for any registered handler and is ignored.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
		    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
