/*
 * Bitmap helpers: stamping a watermark onto a copy, and decoding a file at reduced size.
 */
package com.zallemex.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class ImageUtil {

    /**
     * A copy of src with mark drawn in the bottom-right corner; src itself when mark is null.
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap mark) {
        if (src == null || mark == null) return src;
        // The copy is mutable because a Canvas can only draw into a mutable bitmap.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // The margin is one fiftieth of the width: on a 1000 px wide image the mark sits 20 px
        // from the right and bottom edges.
        int margin = out.getWidth() / 50;
        canvas.drawBitmap(mark, out.getWidth() - mark.getWidth() - margin, out.getHeight() - mark.getHeight() - margin, null);
        return out;
    }

    /**
     * Decodes the file subsampled by a power of two so it is not much larger than width x height.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight; no pixels are decoded.
        BitmapFactory.decodeFile(path, opts);
        // Sample doubles while the halved size still covers the target: 4000x3000 for 1000x1000
        // stops at 2, decoding 2000x1500.
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
