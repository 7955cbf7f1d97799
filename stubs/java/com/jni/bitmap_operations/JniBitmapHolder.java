// Stand-in for AndroidJniBitmapOperations' com.jni.bitmap_operations.JniBitmapHolder: keeps the stored copy in Java
// instead of native memory.
package com.jni.bitmap_operations;

import android.graphics.Bitmap;

public class JniBitmapHolder {
    private Bitmap stored;

    /** Keeps a copy, so the caller may recycle its bitmap afterwards. */
    public void storeBitmap(Bitmap bitmap) {
        freeBitmap();
        stored = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap getBitmap() {
        return stored == null ? null : stored.copy(stored.getConfig(), true);
    }

    public Bitmap getBitmapAndFree() {
        Bitmap bitmap = stored;
        stored = null;
        return bitmap;
    }

    public void freeBitmap() {
        if (stored != null) stored.recycle();
        stored = null;
    }
}
