/*
 * A plain holder of public mutable fields with no logic. Every field starts unset (null, or 0 for
 * imageRes), and the reader decides which image source to use.
 */
package com.zallemex.umeng.model;

import android.graphics.Bitmap;

/**
 * What to share: UmengSocialShareHelper reads url, title, shareText and one or more image sources
 * (imageRes, imagePath, bitmap, imageUrl). targetUrl and content are set by the share popups too.
 */
public class UmengShareBean {
    public String url;
    public String targetUrl;
    public String title;
    public String content;
    public String shareText;
    public int imageRes;
    public String imagePath;
    public Bitmap bitmap;
    public String imageUrl;
}
