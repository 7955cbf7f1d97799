/*
 * Draws a white-outlined square overlay whose side follows the view's width. It fills black above
 * the square, below it and in one-pixel strips at its sides, then draws the four white border
 * lines on top.
 */
package com.zallemex.apps.cao.biz.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zallemex.framework.util.ScreenUtil;

public class ClipSquareView extends View {
    public static final int MODE_NONE = 0;
    public static final int MODE_SQUARE = 1;

    private final float strokeWidth = 1f;
    private final int lineColor = Color.WHITE;
    private final Paint paint;

    public ClipSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        paint.setColor(Color.parseColor("#000000"));

        // The square's top edge is at topOffset.
        int topOffset = ScreenUtil.dp2px(getContext(),0);
        int right = width - 1;
        // The square's height follows the width. Example: width 1080 gives right 1079 and bottom
        // topOffset+1078, so the border spans x 1..1079.
        int bottom = width - 2 + topOffset;

        int left = 1;

        //top
        canvas.drawRect(0,0,width,topOffset,paint);
        //bottom
        canvas.drawRect(0,bottom, width,height,paint);

        canvas.drawRect(0, topOffset, 1, bottom, paint);
        canvas.drawRect(right, topOffset, width, bottom, paint);

        // Lines are drawn after the black fills so the border is on top of them.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);

        canvas.drawLine(left, topOffset, left, bottom, paint);
        canvas.drawLine(right, topOffset, right, bottom, paint);
        canvas.drawLine(left, topOffset, right, topOffset, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
    }
}
