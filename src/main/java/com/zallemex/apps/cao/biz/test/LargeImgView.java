/*
 * Shows a tall bitmap as a stack of horizontal strips, each scaled to the screen width. loadBitmap
 * cuts the source into strips of tileHeight rows on a new thread, stores them in imageArray and
 * recycles the source. It then signals the handler, which triggers postInvalidate so onDraw can
 * paint the strips top to bottom. screenWidth, scale and tileHeight must be set before loadBitmap
 * runs, either by an Activity context in the constructor or by setScale and setSize.
 */
package com.zallemex.apps.cao.biz.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.util.ScreenUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LargeImgView extends ImageView {
    public static final String CLASS_NAME = LargeImgView.class.getName();
    /**
     * 大图分割成的小图
     */
    Bitmap[] imageArray;
    /**
     * Height in source pixels of every strip except possibly the last; loadBitmap divides by it.
     */
    int tileHeight;

    int viewWidth;

    Context context;

    /**
     * 屏幕相关
     */
    int screenWidth;

    /**
     * FILTER_BITMAP_FLAG smooths the strips when the matrix scales them up or down.
     */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    BitmapRegionDecoder mDecoder;
    private float scale;
    /**
     * Reused for each region request; only the loader thread writes it.
     */
    final Rect mRect = new Rect();

    public LargeImgView(Context context) {
        this(context, null);
    }

    public LargeImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        setImageResource(R.color.white);
        // With a non-Activity context these stay zero, so setSize must be called before
        // loadBitmap, or the division by tileHeight throws and the catch below swallows it.
        if (context instanceof Activity) {
            screenWidth = ScreenUtil.getScreenWidth(getContext());
            // With a 1080 px screen this gives a canvas scale of about 2.348; onDraw divides it
            // back out of each strip's scale.
            scale = (float) screenWidth / 460;
            viewWidth = screenWidth;
            tileHeight = 1000;
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSize(int w, int h) {
        viewWidth = w;
        tileHeight = h;
    }

    public void loadBitmap(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 图片宽度
                    int bitmapWidth = bitmap.getWidth();
                    // 图片高度
                    int bitmapHeight = bitmap.getHeight();
                    // 能均分的行数
                    int count = bitmapHeight / tileHeight;
                    // 存在多余一行？(其高度小于分块高度)
                    if (bitmapHeight % tileHeight != 0) {
                        // 行数+1
                        count += 1;
                    }
                    if (Build.VERSION.SDK_INT > 11) {
                        // The source is re-encoded as JPEG so the region decoder has a stream to
                        // read.
                        InputStream is = toInputStream(bitmap);
                        mDecoder = BitmapRegionDecoder.newInstance(is, true);
                        imageArray = new Bitmap[count];
                        for (int i = 0; i < count; i++) {
                            // Strip i covers rows tileHeight*i up to tileHeight*(i+1) across the
                            // full width.
                            mRect.set(0, tileHeight * i, bitmapWidth, tileHeight * (i + 1));
                            imageArray[i] = mDecoder.decodeRegion(mRect, null);
                        }
                    } else {
                        imageArray = new Bitmap[count];
                        for (int i = 0; i < count; i++) {
                            int mHeight = 0;
                            // 最后一行需要特殊处理
                            if (i == count - 1) {
                                // With height 2500 and tileHeight 1000, the last strip (i = 2) is
                                // 2500 - 2000 = 500 rows tall.
                                mHeight = bitmapHeight - i * tileHeight;
                            } else {
                                mHeight = tileHeight;
                            }
                            imageArray[i] = Bitmap.createBitmap(bitmap, 0, i * tileHeight, bitmapWidth, mHeight);
                            if (imageArray[i] == null) {
                                throw new IllegalArgumentException("bitmap is null,pos at " + i);
                            }
                        }
                    }
                    // Recycling comes only after every strip exists, because both branches read
                    // from the source until then.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // The handler was created on the thread that built the view, so the redraw
                    // request leaves the loader thread.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LargeImgView.this.postInvalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int drawHeight = 0;
            for (int i = 0; imageArray != null && i < imageArray.length; i++) {
                canvas.save();
                // The canvas scale applies to every strip; the matrix below cancels it out.
                if (scale != 0) {
                    canvas.scale(scale, scale);
                }
                // A missing strip ends drawing, so no later strip is painted.
                if (imageArray[i] == null) {
                    return;
                }
                Matrix matrix = new Matrix();
                // Net scale is screenWidth / strip width. Example: 1080 / 540 / 2.348 ≈ 0.852, and
                // multiplied by the canvas scale 2.348 this gives 2.
                final float scale = screenWidth * 1f / imageArray[i].getWidth() / (this.scale != 0 ? this.scale : 1);
                matrix.postScale(scale, scale);
                matrix.postTranslate(0, drawHeight);
                canvas.drawBitmap(imageArray[i], matrix, paint);// 绘制一行

                canvas.restore();
                // The offset grows by the scaled strip height so the next strip starts directly
                // below this one; the compound assignment truncates to int.
                drawHeight += imageArray[i].getHeight() * scale;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final InputStream toInputStream(Bitmap bmp) {
        InputStream in = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        in = new ByteArrayInputStream(bos.toByteArray());
        return in;
    }

}
