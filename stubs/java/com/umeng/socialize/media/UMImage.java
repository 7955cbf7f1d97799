// Stand-in for Umeng social SDK com.umeng.socialize.media.UMImage: an image given as resource, bitmap or url.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {
    public final int resId;
    public final Bitmap bitmap;
    public final String url;

    private UMImage(int resId, Bitmap bitmap, String url) {
        this.resId = resId;
        this.bitmap = bitmap;
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this(resId, null, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(0, bitmap, null);
    }

    public UMImage(Context context, String url) {
        this(0, null, url);
    }
}
