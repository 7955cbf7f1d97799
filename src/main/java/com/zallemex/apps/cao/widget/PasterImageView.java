/*
 * Shows one bitmap rotated and scaled about its center, with an outline and two corner handles,
 * and lets the user drag it, drag the top-right handle to rotate and scale it, or press the
 * bottom-left handle to delete it. setPaster rotates the scaled rectangle's corners in
 * updateCorners, builds the drawing matrix from the resulting offsets, then lays the view out as
 * the rotated bounding box plus a half-handle margin on each side. Touch positions are shifted by
 * left/top into the parent's coordinates, where center lives, and move events feed back into
 * setPaster or setCenter. setPaster has to run before the view draws or takes touches, since the
 * corners and the bitmap are unset until then.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.zallemex.apps.cao.R;

/**
 * touch image view with handles to scale, rotate and delete
 */
public class PasterImageView extends View {

    /**
     * Bounds on the scale computed while the rotate/scale handle is dragged.
     */
    final static float MAX_SCALE = 2.5f, MIN_SCALE = 0.2f;
    final static int MODE_NONE = 0, MODE_DRAG = 1, MODE_RESERVED_2 = 2, MODE_RESERVED_3 = 3,
            MODE_ROTATE_SCALE = 4,MODE_DELETE = 5;
    /**
     * The view's frame in the parent, handle margin included, as last set by updateLayout.
     */
    int left, top, width, height;
    public Bitmap pasterBitmap;
    private final Context context;
    public Bitmap deleteBitmap;
    public Bitmap scaleBitmap;
    /**
     * Paster center in parent coordinates. setPaster keeps the caller's Point object and dragging
     * changes it in place, so the caller's Point moves with the view.
     */
    public Point center;
    /**
     * rotation is in degrees and grows with each rotate step; scale is relative to the bitmap's
     * own pixel size.
     */
    public float rotation, scale;
    float pivotX, pivotY;

    private final Paint bitmapPaint, linePaint;

    /** half size of the handle bitmaps */
    public int handleHalfWidth = 0, handleHalfHeight = 0;

    // bounding box size of the rotated, scaled paster
    int baseWidth, baseHeight;

    /**
     * Maps bitmap pixels to view pixels: scale, rotate about the scaled bitmap's center, then
     * translate into the bounding box past the handle margin.
     */
    public Matrix matrix = new Matrix();

    /**
     * moved is cleared on each touch down and set only by a drag step larger than 10 px; it
     * decides whether lifting the finger counts as a release.
     */
    public boolean showControls = true, moved = false;

    public PasterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setStyle(Paint.Style.STROKE);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        // Loads the handle bitmaps and their half-sizes, which every later layout and hit test
        // uses as a margin.
        loadBitmaps();
    }

    public PasterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setStyle(Paint.Style.STROKE);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        loadBitmaps();
    }

    public PasterImageView(Context context) {
        super(context);
        this.context = context;
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setStyle(Paint.Style.STROKE);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        loadBitmaps();
    }

    /**
     * Rotates point about center by angle degrees: finds the polar angle by quadrant in the range
     * 0 to 2π, adds angle, converts back and rounds. Example: center (0,0), point (-3,4) gives r 5
     * and beta π/2+asin(3/5) ≈ 2.214 rad. The passed point is shifted by -center in place. If it
     * equals center, the center object itself is returned rather than a new Point.
     */
    public static Point rotatePoint(Point center, Point point, float angle) {
        point.x -= center.x;
        point.y -= center.y;
        double beta = 0.0d;
        Point newPoint = new Point();
        double r = Math.sqrt((double) (point.x * point.x + point.y * point.y));
        if (point.x != 0 || point.y != 0) {
            if (point.x >= 0 && point.y >= 0)
                beta = Math.asin(point.y / r);
            else if (point.x < 0 && point.y >= 0)
                beta = Math.PI / 2 + Math.asin(Math.abs(point.x) / r);
            else if (point.x < 0 && point.y < 0)
                beta = Math.PI + Math.asin(Math.abs(point.y) / r);
            else if (point.x >= 0 && point.y < 0)
                beta = Math.PI / 2 * 3 + Math.asin(point.x / r);
            double alpha = toRadians(toDegrees(beta) + angle);
            newPoint.x = (int) Math.round(r * Math.cos(alpha));
            newPoint.y = (int) Math.round(r * Math.sin(alpha));
            newPoint.x += center.x;
            newPoint.y += center.y;
            return newPoint;
        } else
            return center;
    }

    public static double toDegrees(double v) {
        return 180 * v / Math.PI;
    }

    public static double toRadians(double v) {
        return Math.PI * v / 180;
    }

    /**
     * Adds 0.5 before truncating so the result rounds: density 2.0 and 3.3 dp give 6.6+0.5 = 7.1,
     * so 7 px.
     */
    public static int dpToPx(final Context context, final float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public void loadBitmaps() {
        this.deleteBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.paster_del);
        this.scaleBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.paster_scale);
        // Both handles are drawn and hit-tested with the delete bitmap's half-size.
        handleHalfWidth = this.deleteBitmap.getWidth() / 2;
        handleHalfHeight = this.deleteBitmap.getHeight() / 2;
    }

    /**
     * Grows the box by a full handle size and moves its origin back by half, so handles centered
     * on the corners stay inside. Example: 200x100 at (50,40) with 20x20 half-handles becomes
     * 240x140 at (30,20).
     */
    public void updateLayout(int newWidth, int newHeight, int newLeft, int newTop) {
        newWidth = newWidth + handleHalfWidth * 2;
        newHeight = newHeight + handleHalfHeight * 2;
        newLeft = newLeft - handleHalfWidth;
        newTop = newTop - handleHalfHeight;
        width = newWidth;
        height = newHeight;
        left = newLeft;
        top = newTop;

        layout(left, top, left + width, top + height);
    }

    public void setCenter(Point newCenter) {
        this.center = newCenter;
        // Keeps the current bounding box size and only re-centers the frame on the new point.
        updateLayout(baseWidth, baseHeight, center.x - baseWidth / 2, center.y - baseHeight / 2);
    }

    public void setPaster(Bitmap paster, Point center, float angle, float scale) {
        this.pasterBitmap = paster;
        this.center = center;
        this.rotation = angle;
        this.scale = scale;
        {

            // Has to run before the matrix is built, because it sets centerOffsetX/Y,
            // baseWidth/baseHeight and the corner points used below.
            updateCorners(0, 0, (int) (pasterBitmap.getWidth() * this.scale),
                    (int) (pasterBitmap.getHeight() * this.scale), angle);

            matrix = new Matrix();
            matrix.setScale(scale, scale);
            // angle % 360 keeps the angle within one turn. The pivot is the scaled bitmap's
            // center, matching the center used for the corners.
            matrix.postRotate(angle % 360, pasterBitmap.getWidth() * scale / 2.0f,
                    pasterBitmap.getHeight() * scale / 2.0f);
            // Applies the same offset and margin as the corners in updateCorners, so the image
            // sits exactly inside the drawn outline.
            matrix.postTranslate(centerOffsetX + handleHalfWidth, centerOffsetY + handleHalfHeight);
        }

        updateLayout(baseWidth, baseHeight, center.x - baseWidth / 2, center.y - baseHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Adds anti-aliasing and bitmap filtering to everything this canvas draws, smoothing the
        // rotated image.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // Outline is white at 179/255 alpha, about 70% opacity.
        this.linePaint.setARGB(179, 255, 255, 255);
        this.bitmapPaint.setStrokeWidth(2);
        if (showControls) {
            canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, linePaint);
            canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, linePaint);
            canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, linePaint);
            canvas.drawLine(bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, linePaint);
            canvas.drawBitmap(deleteBitmap, deletePoint.x - handleHalfWidth, deletePoint.y
                    - handleHalfHeight, bitmapPaint);
            canvas.drawBitmap(scaleBitmap, scalePoint.x - handleHalfWidth, scalePoint.y
                    - handleHalfHeight, bitmapPaint);

        }
        // The image is drawn after the outline and handles, so it covers them where they overlap.
        canvas.drawBitmap(pasterBitmap, matrix, bitmapPaint);
        // Lays the view out again on every draw from the current center and bounding box.
        updateLayout(baseWidth, baseHeight, center.x - baseWidth / 2, center.y - baseHeight / 2);

    }

    /**
     * Corner points in view coordinates, including the handle margin.
     */
    Point topLeft, topRight, bottomRight, bottomLeft;
    int centerOffsetX, centerOffsetY;

    /**
     * These refer to the same Point objects as bottomLeft and topRight.
     */
    Point deletePoint, scalePoint;

    // rotates the rectangle's corners around its center and computes the bounding box
    // and the offsets that place the rotated rectangle inside the view
    public void updateCorners(int l, int t, int r, int b, float angle) {
        // Corners of the unrotated, scaled rectangle in its own coordinates.
        Point p1 = new Point(l, t);
        Point p2 = new Point(r, t);
        Point p3 = new Point(r, b);
        Point p4 = new Point(l, b);
        Point center = new Point((l + r) / 2, (t + b) / 2);
        topLeft = rotatePoint(center, p1, angle);
        topRight = rotatePoint(center, p2, angle);
        bottomRight = rotatePoint(center, p3, angle);
        bottomLeft = rotatePoint(center, p4, angle);
        // mw collects the largest x and w the smallest, and w becomes their difference. The y
        // block below does the same.
        int mw = topLeft.x, w = topLeft.x;
        if (topRight.x > mw)
            mw = topRight.x;
        if (bottomRight.x > mw)
            mw = bottomRight.x;
        if (bottomLeft.x > mw)
            mw = bottomLeft.x;
        if (topRight.x < w)
            w = topRight.x;
        if (bottomRight.x < w)
            w = bottomRight.x;
        if (bottomLeft.x < w)
            w = bottomLeft.x;
        w = mw - w;

        int mh = topLeft.y, h = topLeft.y;
        if (topRight.y > mh)
            mh = topRight.y;
        if (bottomRight.y > mh)
            mh = bottomRight.y;
        if (bottomLeft.y > mh)
            mh = bottomLeft.y;
        if (topRight.y < h)
            h = topRight.y;
        if (bottomRight.y < h)
            h = bottomRight.y;
        if (bottomLeft.y < h)
            h = bottomLeft.y;
        h = mh - h;

        // The diagonals cross at the rotated rectangle's center. Example: a 100x50 rect at 90° has
        // corners at x 25..75 and y -25..75, giving a 50x100 box and a center near (50,25).
        Point newCenter = lineIntersection(bottomLeft, topRight, topLeft, bottomRight);

        // Moves that center to the middle of the box. In the example, offsets are 25-50 = -25 and
        // 50-25 = 25, which puts the corners at x 0..50 and y 0..100 before the margin is added.
        centerOffsetX = w / 2 - newCenter.x;
        centerOffsetY = h / 2 - newCenter.y;

        topLeft.x += centerOffsetX + handleHalfWidth;
        topRight.x += centerOffsetX + handleHalfWidth;
        bottomRight.x += centerOffsetX + handleHalfWidth;
        bottomLeft.x += centerOffsetX + handleHalfWidth;

        topLeft.y += centerOffsetY + handleHalfHeight;
        topRight.y += centerOffsetY + handleHalfHeight;
        bottomRight.y += centerOffsetY + handleHalfHeight;
        bottomLeft.y += centerOffsetY + handleHalfHeight;

        baseWidth = w;
        baseHeight = h;

        deletePoint = bottomLeft;
        scalePoint = topRight;

    }

    /**
     * Intersects the two lines with the parametric form, where da/d is the fraction along
     * start2→end2. The result is truncated to whole pixels.
     */
    public Point lineIntersection(Point start1, Point end1, Point start2, Point end2) {
        Point intersection = new Point(0, 0);
        double d = (end1.y - start1.y) * (end2.x - start2.x) - (end1.x - start1.x)
                * (end2.y - start2.y);
        double da = (end1.y - start1.y) * (start1.x - start2.x) - (end1.x - start1.x)
                * (start1.y - start2.y);

        {
            intersection.x = (int) (start2.x + (end2.x - start2.x) * da / d);
            intersection.y = (int) (start2.y + (end2.y - start2.y) * da / d);
        }
        return intersection;
    }

    // 1: delete handle, 2: scale handle, 0: elsewhere
    public int hitArea(int x, int y) {
        // Squared distances avoid a square root. A hit means within handleHalfWidth of a handle
        // center. Example: half-width 20 and an offset of (12,16) give 400, which is not below
        // 400, so it misses.
        int c1 = (x - deletePoint.x) * (x - deletePoint.x) + (y - deletePoint.y)
                * (y - deletePoint.y);
        int c2 = (x - scalePoint.x) * (x - scalePoint.x) + (y - scalePoint.y) * (y - scalePoint.y);

        // The delete handle is tested first, so it wins where the two circles overlap.
        if (c1 < handleHalfWidth * handleHalfWidth)
            return 1;
        if (c2 < handleHalfWidth * handleHalfWidth)
            return 2;
        return 0;
    }

    int touchMode = MODE_NONE;
    /**
     * lastPoint and currentPoint are in parent coordinates, so they stay comparable while the view
     * moves under the finger.
     */
    PointF lastPoint = new PointF();
    PointF currentPoint = new PointF();
    PointF tempPointA = new PointF();
    PointF tempPointB = new PointF();

    long lastTouchTime = 0;
    Matrix tempMatrix = new Matrix();
    double lastDistance = 0;
    float scaleFactor = 1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                moved = false;

                // The hit test below uses raw view coordinates, while lastPoint is shifted to the
                // parent's.
                lastPoint.set(event.getX()+left, event.getY()+top);

                if(hitArea((int) event.getX(),(int)event.getY()) == 2)
                    touchMode = MODE_ROTATE_SCALE;
                else
                    if(hitArea((int) event.getX(),(int)event.getY()) == 1){
                        // With a listener set, the delete handle fires onDelete and returns false,
                        // so this view gets no more events from the gesture. Without one, the mode
                        // stays MODE_DELETE and moves do nothing.
                        touchMode = MODE_DELETE;
                        if(deleteListener != null){
                            deleteListener.onDelete();
                            return false;
                        }

                    }
                    else touchMode = MODE_DRAG;

                break;

            // Any pointer change or lift ends the gesture. Only a touch that did not drag restores
            // the controls and reports onRelease.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:

                if(!moved){
                    showControls = true;
                    this.requestLayout();
                    deleteListener.onRelease();
                }
                touchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_ROTATE_SCALE) {

                    currentPoint.set(event.getX()+left, event.getY()+top);
                    // Center of image is the center of rotation. We have
                    // the previous, and current finger positions

                    float diagonal = (float) Math.sqrt((pasterBitmap.getWidth() * pasterBitmap.getWidth()
                            + pasterBitmap.getHeight() * pasterBitmap.getHeight()) / 4.0f);

                    float nsf = (float) Math.sqrt((currentPoint.x - center.x)
                            * (currentPoint.x - center.x) + (currentPoint.y - center.y)
                            * (currentPoint.y - center.y)) / diagonal;

                    double ls = (distance(lastPoint.x, lastPoint.y, center.x, center.y));

                    double os = distance(currentPoint.x, currentPoint.y, lastPoint.x, lastPoint.y);

                    double rs = distance(currentPoint.x, currentPoint.y, center.x, center.y);

                    // Law of cosines for the angle at the center between the last and current
                    // finger positions: ls and rs are the radii and os is the finger's step.
                    double cosb = (ls * ls + rs * rs - os * os) / (2 * ls * rs);

                    // Rounding can push the cosine a little above 1, and acos would then return
                    // NaN.
                    if (cosb > 1) {
                        System.out.println(" sf:" + nsf + " cosB:" + cosb);
                        cosb = 1;
                    }
                    // Unsigned angle in degrees; the branches below decide its sign from the
                    // slopes and quadrants of the two radius vectors.
                    float nr = (float) (Math.acos(cosb) / Math.PI * 180.0);
                    // the angle's sign depends on the direction the finger moved around the center

                    float ldiffX = lastPoint.x - center.x;
                    float rdiffX = currentPoint.x - center.x;
                    float ldiffY = lastPoint.y - center.y;
                    float rdiffY = currentPoint.y - center.y;

                    if (ldiffX == 0) {
                        if (rdiffX > 0 && ldiffY >= 0 && rdiffY >= 0)
                            nr = -nr;
                        else if (rdiffX < 0 && ldiffY < 0 && rdiffY < 0)
                            nr = -nr;
                    }
                    else if (rdiffX == 0) {
                        if (ldiffX < 0 && ldiffY >= 0 && rdiffY >= 0)
                            nr = -nr;
                        else if (ldiffX > 0 && ldiffY < 0 && rdiffY < 0)
                            nr = -nr;
                    } else if (ldiffX != 0 && rdiffX != 0 && ldiffY / ldiffX < rdiffY / rdiffX) {
                        if (ldiffX < 0 && rdiffX > 0 && ldiffY >= 0 && rdiffY >= 0)
                            nr = -nr;
                        else if (rdiffX < 0 && ldiffX > 0 && ldiffY < 0 && rdiffY < 0)
                            nr = -nr;
                    }
                    else if ((rdiffX < 0 && ldiffX > 0 && ldiffY >= 0 && rdiffY >= 0)
                            || (rdiffX > 0 && ldiffX < 0 && ldiffY < 0 && rdiffY < 0))

                        ;

                    else
                        nr = -nr;
                    // lastPoint advances before clamping, so the next move is measured from here.
                    lastPoint.x = currentPoint.x;
                    lastPoint.y = currentPoint.y;


                    if(nsf <= MIN_SCALE){
                        nsf = MIN_SCALE;
                    }else if(nsf >= MAX_SCALE){
                        nsf = MAX_SCALE;
                    }

                    // Rebuilds corners, matrix and layout with the accumulated rotation and the
                    // clamped scale around the same center object.
                    setPaster(pasterBitmap, center, rotation + nr, nsf);

                }
                if (touchMode == MODE_DRAG) {
                    currentPoint.set(event.getX()+left, event.getY()+top);
                    int centerLastX = this.center.x;
                    int centerLastY = this.center.y;

                    // Compound assignment into an int truncates the float sum.
                    this.center.x += (currentPoint.x - lastPoint.x);
                    this.center.y += (currentPoint.y - lastPoint.y);

                    lastPoint.x = currentPoint.x;
                    lastPoint.y = currentPoint.y;
                    // The 10 px test applies to one event's step, so a slow drag made of small
                    // steps leaves moved false.
                    if (Math.abs(centerLastX - this.center.x) > 10 || Math.abs(centerLastY -this.center.y) > 10 ) {
                        moved = true;
                    }
                    setCenter(this.center);

                }
                break;
        }

        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    private float distance(float x0, float y0, float x1, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return FloatMath.sqrt(x * x + y * y);
    }

    private Bitmap currentBitmap;

    /**
     * onDelete is sent on a press on the delete handle, and onRelease when a gesture ends without
     * a drag.
     */
    public interface DeleteListen {
        void onDelete();
        void onRelease();
    }
    private DeleteListen deleteListener;
    public void setDeleteListener(DeleteListen deleteListener) {
        this.deleteListener = deleteListener;
    }
}
