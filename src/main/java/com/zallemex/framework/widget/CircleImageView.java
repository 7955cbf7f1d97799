/*
 * ImageView that clips its image to the largest circle fitting the view and strokes a ring over
 * that edge.
 */
package com.zallemex.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image with an optional coloured ring around it.
 */
public class CircleImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Colour 0 is fully transparent, so no ring shows until setBorderColor is called.
        borderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // The clip is restored before the ring is drawn, so the ring itself is not clipped.
        canvas.restore();
        // Half the stroke is taken off the radius so the ring stays inside the view: a 100 x 80
        // view at density 2 has radius 40 and its 4 px stroke spans 36 to 40.
        canvas.drawCircle(cx, cy, r - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}
