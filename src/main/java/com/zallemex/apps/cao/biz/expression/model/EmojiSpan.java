/*
 * Draws an image file as an inline text span. The image is given a box `size` pixels high and
 * `size * scale` pixels wide. getDrawable loads the image from `path` only while no drawable is
 * held, and applies these bounds on every call. getSize and draw both go through getDrawable, so
 * an image that cannot be loaded gives a span of zero width that draws nothing.
 */
package com.zallemex.apps.cao.biz.expression.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class EmojiSpan extends DynamicDrawableSpan {

	private float scale;
	private Drawable drawable;
    private final Context context;
    private final int size;
	private final String path;
    public EmojiSpan(Context context, String path, int size,Drawable drawable,float scale) {
        this.context = context;
        this.path = path;
        this.size = size;
        this.drawable = drawable;
        this.scale = scale;
    }
	@Override
	public Drawable getDrawable() 
	{ 
		if(drawable == null){
			// If createFromPath returns null, setBounds throws and the empty catch swallows it.
			// The method then returns null, and the next call tries the load again.
			try {
				drawable = Drawable.createFromPath(path);
				int size = this.size;
				// Example: size 48 and scale 1.5 give bounds of 72 by 48.
				int width = (int) (size * scale);
				drawable.setBounds(0, 0, width, size);
			} catch (Exception e) {
			}
		}else{
			int size = this.size;
			int width = (int) (size * scale);
			drawable.setBounds(0, 0, width, size);
		}
		return drawable; 
	}
	@Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // The line is centred on the image, and ascent plus descent equals the image height.
            // Example: drawable height 48 and font height 40 give top 14 and bottom 34, so ascent
            // is -34 and descent is 14.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;  
        }  
        return rect.right;  
    }  
    @Override  
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {  
        Drawable drawable = getDrawable();  
        if (drawable == null) {
            return;
        }
        canvas.save();  
        // This centres the image vertically in the line box. Example: top 0, bottom 60 and image
        // height 48 give a shift of 6.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();  
    }  
}
