/*
 * Blurs a bitmap by averaging each pixel with its neighbours, first along rows and then along
 * columns, and returns a new ARGB_8888 bitmap; the source is left unchanged.
 */
package com.zallemex.framework.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur in plain Java (a horizontal and a vertical pass); apply and blur are the same call.
 */
public class Blur {

    public static Bitmap apply(Context ctx, Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pix = new int[w * h], tmp = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        // The row pass writes pix into tmp, then the column pass writes tmp back into pix, so pix
        // holds the final result for setPixels.
        pass(pix, tmp, w, h, radius, 1, w);
        pass(tmp, pix, h, w, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    public static Bitmap blur(Context ctx, Bitmap src, int radius) {
        return apply(ctx, src, radius);
    }

    /** Averages each pixel with its neighbours within radius along lines of length n (step). */
    private static void pass(int[] in, int[] out, int n, int lines, int radius, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clamped at the line ends, so edge pixels average fewer samples:
                // with radius 1 the row 0, 30, 60 becomes 15, 30, 45.
                for (int k = Math.max(0, i - radius); k <= Math.min(n - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would make it
                    // negative for opaque pixels.
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }
}
