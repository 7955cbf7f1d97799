/*
 * A bare View that draws through the superclass and keeps the last Canvas it drew on; a
 * NullPointerException while drawing is logged instead of thrown, so the previous canvas is kept.
 */
package com.zallemex.apps.cao.biz.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

public class DefaultView extends View {

    //画布
    private Canvas canvas;

    public DefaultView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas c) {
        //绘制并保存传入的canvas，空指针异常只记录日志
        try {
            super.onDraw(c);
            this.canvas = c;
        } catch (NullPointerException e) {
            Log.e("mytag", "MyCustomView::draw():" + e);
        }
        if (canvas == null) {

        }
    }

}
