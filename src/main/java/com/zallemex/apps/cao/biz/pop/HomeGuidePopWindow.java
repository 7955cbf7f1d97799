/*
 * Walks the user through three home-screen hints in a full-screen popup. Tapping the first view
 * hides it and shows the second, tapping the second shows the third, and tapping the third hides
 * it and dismisses the popup. The views and clicks are bound in initView, so they exist before any
 * step runs. No listener is involved, and the steps never return early.
 */
package com.zallemex.apps.cao.biz.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;

public class HomeGuidePopWindow extends PopupWindow {

    @InjectView(R.id.first)
    LinearLayout first;
    @InjectView(R.id.second)
    FrameLayout second;
    @InjectView(R.id.third)
    FrameLayout third;

    Context context;
    int layoutId;
    float offset = 0;

    public HomeGuidePopWindow(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        initView();
    }

    public void setOffset(float offset){
        this.offset = offset;
    }

    private void initView() {
        View view = View.inflate(context, layoutId, null);
        ButterKnife.inject(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // As in the filter guide, the background together with the focusable and outside-touchable
        // settings lets outside taps and the back key close the popup partway through the guide.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.PopWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @OnClick(R.id.first)
    void showSecondStep() {
        first.setVisibility(View.GONE);
        second.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.second)
    void showThirdStep() {
        second.setVisibility(View.GONE);
        third.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.third)
    void dismissAll() {
        third.setVisibility(View.GONE);
        this.dismiss();
    }
}
