/*
 * Runs a five-tap guide over the filter screen as a full-screen popup. Each tap first calls the
 * listener's matching onStep method, then hides the current overlay and shows the next. In steps
 * one and four the listener also supplies the on-screen view that the next overlay is placed
 * against. Without a listener every step tap is ignored and only close still works.
 */
package com.zallemex.apps.cao.biz.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.widget.PasterImageView;
import com.zallemex.framework.util.ScreenUtil;

public class FilterGuidePopWindow extends PopupWindow {
    @InjectView(R.id.filter1)
    FrameLayout filter1;
    @InjectView(R.id.filter2)
    FrameLayout filter2;
    @InjectView(R.id.tip1)
    FrameLayout tip1;
    @InjectView(R.id.tip2)
    FrameLayout tip2;
    @InjectView(R.id.tip3)
    ImageView tip3;

    Context context;
    int layoutId;
    float offset = 0;

    /**
     * Callbacks for the host screen, called in order from one to five as the guide moves on, plus
     * getters for the two views the overlays are aligned to.
     */
    public interface OnClickListener {
        void onStepOne();

        void onStepTwo();

        void onStepThree();

        void onStepFour();

        void onStepFive();

        Button getFilterButton();

        PasterImageView getTipTarget();
    }

    OnClickListener listener;

    public FilterGuidePopWindow(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        initView();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    private void initView() {
        View view = View.inflate(context, layoutId, null);
        ButterKnife.inject(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A background drawable is set together with focusable and outside-touchable, so taps
        // outside the popup and the back key can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.PopWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @OnClick(R.id.close)
    void close() {
        this.dismiss();
    }

    @OnClick(R.id.filter1)
    void showSecondFilter() {
        if (listener == null) return;
        listener.onStepOne();
        Button filterButton = listener.getFilterButton();

        filter1.setVisibility(View.GONE);
        filter2.setVisibility(View.VISIBLE);

        int[] position = new int[2];
        filterButton.getLocationOnScreen(position);

        // center the second filter hint above the filter button
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) filter2.getLayoutParams();
        // The hint's left margin is the button's screen x plus half its width minus 40. A button
        // at x 600 that is 200 wide gives 600 + 100 - 40 = 660.
        params.leftMargin = position[0] + filterButton.getWidth() / 2 - 40;
        filter2.setLayoutParams(params);
    }

    @OnClick(R.id.filter2)
    void showFirstTip() {
        if (listener == null) return;
        listener.onStepTwo();

        filter2.setVisibility(View.GONE);
        tip1.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tip1)
    void showSecondTip() {
        if (listener == null) return;
        listener.onStepThree();

        tip1.setVisibility(View.GONE);
        tip2.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tip2)
    void showThirdTip() {
        if (listener == null) return;
        listener.onStepFour();

        tip2.setVisibility(View.GONE);
        tip3.setVisibility(View.VISIBLE);

        PasterImageView iv = listener.getTipTarget();
        int[] position = new int[2];
        iv.getLocationOnScreen(position);


        int width = ScreenUtil.getScreenWidth(context);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tip3.getLayoutParams();
        // tip3 sits at the target's screen y. Horizontally it sits at half the screen width plus
        // half the target width, for example 1080 / 2 + 300 / 2 = 690, which is the right edge of
        // a view of that width centered on screen.
        params.topMargin = position[1];
        params.leftMargin = width / 2 + iv.getWidth() / 2;

        tip3.setLayoutParams(params);
    }

    @OnClick(R.id.tip3)
    void finishGuide() {
        if (listener == null) return;
        listener.onStepFive();
        tip3.setVisibility(View.GONE);
        this.dismiss();
    }
}
