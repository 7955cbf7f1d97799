/*
 * Reads string values from the app's manifest meta-data; each getter passes a fixed key to
 * readMetaData, which returns null when the lookup fails.
 */
package com.zallemex.umeng.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

    public static String readMetaData(Context mContext, String key) {
        String str = null;
        try {
            // Any failure, such as no meta-data bundle or a missing key, throws inside this chain;
            // it is caught and logged, and null is returned.
            str = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getWxAppId(Context mContext){
        return readMetaData(mContext, "WX_APPID");
    }

    public static String getWxSecret(Context mContext){
        return readMetaData(mContext, "WX_SECRET");
    }

    public static String getSinaUid(Context mContext){
        return readMetaData(mContext, "SINA_UID");

    }

    public static String getQqAppId(Context mContext){
        return readMetaData(mContext, "QQ_APPID");

    }

    public static String getQqAppKey(Context mContext){
        return readMetaData(mContext, "QQ_APPKEY");
    }
}
