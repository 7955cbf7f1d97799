/*
 * Draws the image with a right-hand triangle cut away, using the measured width for both sides of
 * the triangle.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 剪掉右侧三角形区域的图片
 */
public class HomeImageView extends ImageView {
    public int width;

    public HomeImageView(Context context) {
        super(context, null);
    }

    public HomeImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public HomeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        width = getMeasuredWidth();
        path.moveTo(width, 0);
        // For width 100, the triangle runs from (100,0) to (100,100) to (80,100).
        path.lineTo(width, width);
        path.lineTo(width*0.8f,width);
        path.lineTo(width,0);
        path.close();
        // DIFFERENCE removes the triangle from the clip, so the image draws everywhere except
        // there.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.save();
        super.onDraw(canvas);
    }

}
