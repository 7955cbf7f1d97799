/*
 * Draws a row of page dots. setup fixes the count and radius and resets to the first page,
 * setCurrentIndex moves the highlight, and both redraw.
 */
package com.zallemex.apps.cao.biz.expression;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under the face pages: one dot per page, the current one drawn dark.
 */
public class EmojiFlowIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int radius;
    private int current;

    public EmojiFlowIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int count, int radius) {
        this.count = count;
        this.radius = radius;
        current = 0;
        invalidate();
    }

    public void setCurrentIndex(int index) {
        current = index;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        // Centres the row with dots 4*radius apart. For example, width 300, radius 5 and count 3
        // give step 20, start 130, and dots at 130, 150 and 170. A count of 0 draws nothing.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
