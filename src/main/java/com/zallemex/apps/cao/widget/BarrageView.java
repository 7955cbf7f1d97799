/*
 * One barrage bubble: it inflates an avatar-and-text layout, binds a Barrage, and loads the avatar
 * image with the Universal Image Loader. onLayout lets FrameLayout place the children first and
 * then moves the avatar and text into corners chosen by barrage.veer. BarrageGroupView positions
 * the bubble itself and sets the border colour through the highlight methods.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Barrage;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BarrageView extends FrameLayout {
    //弹幕头像与内容的布局方向类型
    public static final int VEER_TYPE_0 = 0;
    public static final int VEER_TYPE_1 = 1;
    public static final int VEER_TYPE_2 = 2;
    public static final int VEER_TYPE_3 = 3;
    public static final int VEER_TYPE_4 = 4;
    public static final int VEER_TYPE_5 = 5;
    public static final int VEER_TYPE_6 = 6;
    public static final int VEER_TYPE_7 = 7;

    public static final String TAG = BarrageView.class.getSimpleName();

    /**
     * BarrageGroupView reads this field to place the bubble and to report clicks.
     */
    public Barrage barrage = null;
    public CircleImageView avatar = null;
    public TextView content = null;

    public BarrageView(Context context) {
        super(context);
        initViews();
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_danmu_item, this);
        avatar = (CircleImageView) findViewById(R.id.danmu_avatar);
        content = (TextView) findViewById(R.id.danmu_text);
    }

    public Barrage getBarrage() {
        return barrage;
    }

    public void setBarrage(Barrage comment) {
        barrage = comment;
        // A null content or avatar URL leaves what a reused view showed before.
        if (comment != null && comment.content != null) {
            content.setText(comment.content);
        }
        if (comment != null && comment.user != null && comment.user.avatar != null && comment.user.avatar.src != null) {
            // The display options are built from default_barrage_avatar.
            ImageLoader.getInstance().displayImage(comment.user.avatar.src, // imgUrl
                    avatar, // image view
                    DisplayImageOptionsHelper.getOptions(R.drawable.default_barrage_avatar));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Types 0 and 4, and any other value not listed, keep FrameLayout's placement.
        super.onLayout(changed, l, t, r, b);
        if (barrage != null) {
            // Avatar at top left and text at top right.
            if (barrage.veer == VEER_TYPE_2 || barrage.veer == VEER_TYPE_3) {
                avatar.layout(0, 0, avatar.getMeasuredWidth(), avatar.getMeasuredHeight());
                content.layout(getMeasuredWidth() - content.getMeasuredWidth(), 0, getMeasuredWidth(), content.getMeasuredHeight());
            } else if (barrage.veer == VEER_TYPE_6 || barrage.veer == VEER_TYPE_5) {
                //布局右上
                avatar.layout(getMeasuredWidth() - avatar.getMeasuredWidth(), 0, getMeasuredWidth(), avatar.getMeasuredHeight());
                content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            } else if (barrage.veer == VEER_TYPE_1) {
                //布局左下
                avatar.layout(0, getMeasuredHeight() - avatar.getMeasuredHeight(), avatar.getMeasuredWidth(), getMeasuredHeight());
                content.layout(getMeasuredWidth() - content.getMeasuredWidth(), 0, getMeasuredWidth(), content.getMeasuredHeight());
            } else if (barrage.veer == VEER_TYPE_7) {
                //布局右下
                avatar.layout(getMeasuredWidth() - avatar.getMeasuredWidth(), getMeasuredHeight() - avatar.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
                content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            }
        }
    }

    /**
     * Shares the white border of the "off" state with setShenHighlight; whichever call comes last
     * sets the colour.
     */
    public void setThemeHighlight(boolean show) {
        if (show) {
            avatar.setBorderColor(getResources().getColor(R.color.theme_color));
        } else {
            avatar.setBorderColor(getResources().getColor(R.color.white));
        }
    }

    public void setShenHighlight(boolean show) {
        if (show) {
            avatar.setBorderColor(getResources().getColor(R.color.shen_yellow_color));
        } else {
            avatar.setBorderColor(getResources().getColor(R.color.white));
        }
    }
}
