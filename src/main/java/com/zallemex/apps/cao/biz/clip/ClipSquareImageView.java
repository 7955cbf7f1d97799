/*
 * Shows an image that the user can pan, pinch and double-tap to zoom behind a fixed crop square.
 * The square's side cropSize is the smaller view dimension, and its top edge lies topOffset pixels
 * below the view's top. baseMatrix holds the first fit, which makes the image just cover the
 * square. suppMatrix builds up the user's gestures, and drawMatrix is base followed by supp. After
 * every gesture step, updateImageMatrix pulls the image back so it still covers the square.
 * getClippedBitmap renders the view and cuts out that square.
 */
package com.zallemex.apps.cao.biz.clip;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.zallemex.framework.util.ScreenUtil;

public class ClipSquareImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    public static final float MAX_SCALE = 4f;
    public static final float MID_SCALE = 2f;
    public static final float MIN_SCALE = 1f;

    private static final int DEFAULT_FLAG = 1;

    private MultiGestureDetector gestureDetector;
    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private Matrix drawMatrix;
    /**
     * These are limits on suppMatrix's scale, which is relative to the base fit: 1 means the
     * image's shorter side exactly spans the crop square.
     */
    private float maxScale = 4f;
    private float midScale = 2f;
    private float minScale = 1;
    /**
     * Set once initMatrix finds a drawable, so later layout passes do not reset the user's pan and
     * zoom.
     */
    private boolean laidOut;
    private int cropSize;
    /**
     * Reused by getDisplayRect; the returned rect is this shared object, so read it before the
     * next call.
     */
    private final RectF tempRect = new RectF();
    private final float[] matrixValues = new float[9];

    /**
     * The MATRIX scale type is required, or setImageMatrix has no visible effect.
     */
    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        this.gestureDetector = new MultiGestureDetector(context);
        this.topOffset = ScreenUtil.dp2px(context,50);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added here and removed in onDetachedFromWindow, so the listener lives only while the
        // view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout until a drawable is present; after that laidOut keeps it from
        // running again.
        if (!laidOut) {
            initMatrix();
        }
    }

    /**
     * Example: a 3000x2000 image in a 1080-wide view gives scale 1080/2000=0.54, which sizes it
     * 1620x1080. translateX is then (1080-1620)/2=-270, which centres it horizontally with its top
     * at topOffset, so it fills the square exactly.
     */
    private void initMatrix() {
        super.setScaleType(ScaleType.MATRIX);

        Drawable d = getDrawable();

        if (d != null) {
            laidOut = true;
            float w = getWidth();
            float h = getHeight();

            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            if(w < h) {
                cropSize = (int)w;
            } else {
                cropSize = (int)h;
            }

            float scale = 1f;
            // Scaling by the shorter image side makes the image cover the square on both axes.
            if (dw <= dh) {
                scale =  (float)cropSize/dw;
            } else {
                scale =  (float)cropSize/dh;
            }

            baseMatrix.setScale(scale, scale);

            if (dw <= dh) {    //宽度小图
                float translateY = topOffset - (dh * scale - w) / 2;
                baseMatrix.postTranslate(1, translateY);
            } else {
                float translateX = (w - dw * scale) / 2;
                baseMatrix.postTranslate(translateX, topOffset);
            }

            applyMatrix();
        }
    }

    /**
     * Clearing suppMatrix drops any earlier gestures, so only the base fit is shown.
     */
    private void applyMatrix() {
        if (suppMatrix != null) {
            suppMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }
    }

    /**
     * Base comes first and supp second, so gesture translations and pivots are in view pixels. The
     * shared drawMatrix is returned, not a copy.
     */
    private Matrix getDisplayMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);

        return drawMatrix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.handleTouch(event);
    }

    /**
     * Feeds each touch to a double-tap detector and a pinch detector. It also tracks drags itself,
     * using the average point of all fingers.
     */
    private class MultiGestureDetector extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private final float touchSlop;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector doubleTapDetector;
        private VelocityTracker velocityTracker;
        private boolean isDragging;
        private float lastX;
        private float lastY;
        private float lastPointerCount;

        public MultiGestureDetector(Context context) {
            this.scaleDetector = new ScaleGestureDetector(context, this);
            this.doubleTapDetector = new GestureDetector(context, this);
            this.doubleTapDetector.setOnDoubleTapListener(this);

            ViewConfiguration configuration = ViewConfiguration.get(context);
            this.touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Scaling only runs when it moves toward the allowed range, and the factor is clamped to
         * keep scale within [minScale, maxScale]. Example: scale 3.8 with factor 1.1 would give
         * 4.18, so the factor becomes 4/3.8≈1.053. The pivot is the view centre, not the pinch
         * focus.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();
            boolean imgScalable = getDrawable() != null;

            if (imgScalable && ((scale < maxScale && scaleFactor > 1f) || (scale > minScale && scaleFactor < 1f))) {
                if (scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }

                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }

                suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);

                updateImageMatrix();
            }

            // Returning true makes ScaleGestureDetector measure the next factor from this event,
            // so factors apply step by step.
            return true;

        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

        /**
         * If the double-tap detector reports the event handled, the pinch and drag handling are
         * skipped for it.
         */
        public boolean handleTouch(MotionEvent ev) {
            if (this.doubleTapDetector.onTouchEvent(ev)) {
                return true;
            }

            this.scaleDetector.onTouchEvent(ev);

            int pointerCount = ev.getPointerCount();
            float x = 0.0F;
            float y = 0.0F;

            // Averaging all pointers lets a two-finger pinch also pan, by following the midpoint.
            for(int i = 0; i < pointerCount; ++i) {
                x += ev.getX(i);
                y += ev.getY(i);
            }

            x /= (float)pointerCount;
            y /= (float)pointerCount;

            // When a finger is added or lifted, the average point jumps. Resetting the anchor and
            // the drag flag stops that jump from moving the image.
            if(pointerCount != this.lastPointerCount) {
                this.isDragging = false;
                if(this.velocityTracker != null) {
                    this.velocityTracker.clear();
                }

                this.lastX = x;
                this.lastY = y;
                this.lastPointerCount = (float)pointerCount;
            }

            // The raw codes are MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel. Pointer down
            // and up codes fall to default and are handled by the pointer-count check above.
            switch(ev.getAction()) {
                case 0:
                    if(this.velocityTracker == null) {
                        this.velocityTracker = VelocityTracker.obtain();
                    } else {
                        this.velocityTracker.clear();
                    }

                    this.velocityTracker.addMovement(ev);

                    this.lastX = x;
                    this.lastY = y;
                    this.isDragging = false;
                    break;
                case 1:
                case 3:
                    this.lastPointerCount = 0.0F;
                    if(this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                case 2:
                    float dx = x - this.lastX;
                    float dy = y - this.lastY;
                    // The anchor is not moved until dragging starts, so small moves add up until
                    // their distance from the anchor reaches touch slop.
                    if(!this.isDragging) {
                        this.isDragging = Math.sqrt((double)(dx * dx + dy * dy)) >= (double)this.touchSlop;
                    }

                    if(this.isDragging) {
                        if(getDrawable() != null) {
                            suppMatrix.postTranslate(dx, dy);
                            updateImageMatrix();
                        }

                        this.lastX = x;
                        this.lastY = y;
                        if(this.velocityTracker != null) {
                            this.velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                default:;
            }

            return true;
        }

        /**
         * Cycles the zoom: below midScale goes to midScale, from midScale up to but not including
         * maxScale goes to maxScale, and anything else goes back to minScale. With the defaults
         * that is 1→2→4→1, each time around the view centre.
         */
        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            try {
                float scale = getScale();
                float x = getWidth() / 2;
                float y = getHeight() / 2;
                if (scale < midScale) {
                    post(new AnimatedZoomRunnable(scale, midScale, x, y));
                } else if (scale >= midScale && scale < maxScale) {
                    post(new AnimatedZoomRunnable(scale, maxScale, x, y));
                } else {
                    post(new AnimatedZoomRunnable(scale, minScale, x, y));
                }
            } catch (Exception e) {
            }

            return true;
        }
    }

    /**
     * On API 16 and above the step runs on the next frame; older versions wait 16 ms, about one
     * frame.
     */
    @TargetApi(16)
    private void postOnAnimationCompat(View view, Runnable runnable) {
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            view.postOnAnimation(runnable);
        } else {
            view.postDelayed(runnable, 16L);
        }
    }

    /**
     * Only postScale and postTranslate are applied to suppMatrix, so with no rotation or skew,
     * MSCALE_X is the uniform gesture scale.
     */
    public final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms by a fixed factor per frame until it passes the target, then corrects to it exactly.
     * Example from 1 to 2: after 11 steps of 1.07 the scale is about 2.105, and a final factor of
     * 2/2.105 lands on 2.
     */
    private class AnimatedZoomRunnable implements Runnable {
        static final float ZOOM_IN_FACTOR = 1.07f;
        static final float ZOOM_OUT_FACTOR = 0.93f;
        private final float targetScale;
        private final float focalX;
        private final float focalY;
        private final float zoomFactor;

        public AnimatedZoomRunnable(final float currentScale, final float targetScale, final float focalX, final float focalY) {
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;
            if (currentScale < targetScale) {
                this.zoomFactor = ZOOM_IN_FACTOR;
            } else {
                this.zoomFactor = ZOOM_OUT_FACTOR;
            }
        }

        @Override
        public void run() {

            suppMatrix.postScale(zoomFactor, zoomFactor, focalX, focalY);

            updateImageMatrix();

            final float currentScale = getScale();

            // Reposts itself while the target is not yet reached in the current direction.
            if ((zoomFactor > 1f && currentScale < targetScale) || (zoomFactor < 1f && targetScale < currentScale)) {

                ClipSquareImageView.this.postOnAnimationCompat(ClipSquareImageView.this, this);

            } else {
                final float delta = targetScale / currentScale;
                suppMatrix.postScale(delta, delta, focalX, focalY);
                updateImageMatrix();
            }
        }
    }

    /**
     * Clamping changes suppMatrix, so it must run before the display matrix is built and applied.
     */
    private void updateImageMatrix() {
        checkMatrixBounds();
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Computes shifts that keep the image edges outside the crop square: top at or above
     * topOffset, bottom at or below topOffset+cropSize, and the same for left and right with the
     * side margin. If the top and bottom rules both fire, the bottom rule runs second and wins.
     * Example: rect.top 180 with topOffset 150 gives deltaY -30.
     */
    private boolean checkMatrixBounds() {
        final RectF rect = getDisplayRect(getDisplayMatrix());
        if (rect == null) {
            return false;
        }

        float deltaX = 0, deltaY = 0;

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();

        float top = topOffset;

        // This is the side margin when the square is narrower than the view; it is 0 when cropSize
        // equals the width.
        float cropOffset = (viewWidth - cropSize)/2;
        if(rect.top > top) {
            deltaY = top - rect.top;
        }

        if(rect.bottom < (top + cropSize)) {
            deltaY = (top + cropSize) - rect.bottom;
        }

        if(rect.left > cropOffset) {
            deltaX = cropOffset - rect.left;
        }

        if(rect.right < (viewWidth - cropOffset)) {
            deltaX = (viewWidth - cropOffset)- rect.right;
        }

        // Finally actually translate the matrix
        suppMatrix.postTranslate(deltaX, deltaY);

        return true;
    }


    /**
     * Maps the drawable's intrinsic bounds through the given matrix to get the image's on-screen
     * rectangle. It returns null without a drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d != null) {
            tempRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(tempRect);
            return tempRect;
        }

        return null;
    }

    /**
     * Pixel distance from the view's top to the crop square. It is set to 50dp in the constructor
     * and read by the layout, clamping and clipping code.
     */
    int topOffset;

    /**
     * Draws the whole view into an offscreen bitmap tall enough to hold the square even if the
     * view is shorter. It then copies the cropSize square starting at (0, topOffset) and recycles
     * the full bitmap.
     */
    public Bitmap getClippedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), Math.max(getHeight(), topOffset + cropSize), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        Bitmap clipped = Bitmap.createBitmap(bitmap,0,topOffset,cropSize,cropSize);

        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }

        return clipped;
    }
}
