/*
 * Shows a one-page full-screen guide layout in a popup. A tap anywhere on its content closes it,
 * and so can an outside touch or the back key, through the background, focus and outside-touch
 * settings in initView.
 */
package com.zallemex.apps.cao.biz.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zallemex.apps.cao.R;

public class GuidePopWindow extends PopupWindow {

    Context context;
    int layoutId;

    public GuidePopWindow(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, layoutId, null);
        ButterKnife.inject(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.PopWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);

        // The listener sits on the root of the inflated layout, so any tap that no child view
        // consumes dismisses the guide.
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
