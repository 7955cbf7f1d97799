/*
 * Static pass-throughs to Umeng analytics and update checks. onResume and onPause mark an
 * activity's session timing, onPageStart and onPageEnd mark a named page, and onEvent records
 * custom events.
 */
package com.zallemex.umeng.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class UmengStatisticalHelper {
	
	//检查更新
	public static void checkUpdate(Context context) {
		  // The Wi-Fi-only setting is applied before each update request, so checkUpdate never
		  // asks on mobile data.
		  UmengUpdateAgent.setUpdateOnlyWifi(true);        
	      UmengUpdateAgent.update(context);
	}
	
	//开启计时
	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}
	
	//结束计时
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}
	
	public static void onPageStart(String pagename) {
		MobclickAgent.onPageStart(pagename);
	}
	
	public static void onPageEnd(String pagename) {
		MobclickAgent.onPageEnd(pagename);
	}
	
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
	
	public static void onEventWithLabel(Context context, String eventId, String label) {
		// Calls the same onEvent as above, with the label as an extra argument that tags the
		// event.
		MobclickAgent.onEvent(context, eventId, label);
	}
}
