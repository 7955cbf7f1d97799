/*
 * A three-button filter for a bound BarrageGroupView. When collapsed, only the selected button is
 * opaque and drawn on top. Tapping any button while collapsed widens the switch and fades the
 * other two in. Tapping while expanded selects that button, applies it to the group if the choice
 * changed, and then collapses and fades the others out. bind must come before any selection
 * changes, because stopBarrages uses barrageGroup with no null check.
 */
package com.zallemex.apps.cao.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.util.ViewWrapper;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

//主题评论过滤器
public class BarrageSwitch extends FrameLayout {

    @InjectView(R.id.topic_shen)
    public TextView topicShen;

    @InjectView(R.id.topic_all)
    public TextView topicAll;

    @InjectView(R.id.topic_close)
    public TextView topicClose;

    public boolean expanded = false;

    /**
     * Screen width less 40dp, the width the switch widens to.
     */
    int fullWidth;
    /**
     * Read after the first layout pass through post, and 0 until then, so an expand before that
     * starts its animation from width 0.
     */
    int collapsedWidth;

    Topic topic;

    /**
     * ObjectAnimator drives a "width" property on this wrapper through a setter found by name.
     */
    ViewWrapper wrapper;

    BarrageGroupView barrageGroup;

    Context context;

    boolean enabled = true;

    public BarrageSwitch(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BarrageSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.layout_barrage_switch, this);
        ButterKnife.inject(this, this);

        // Starting state: "all" is selected and the other two are fully transparent.
        topicAll.setSelected(true);
        topicShen.setAlpha(0);
        topicClose.setAlpha(0);

        wrapper = new ViewWrapper(this);
        fullWidth = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 40);

        topicAll.post(new Runnable() {
            @Override
            public void run() {
                collapsedWidth = topicAll.getMeasuredWidth();
            }
        });
    }

    //初始化弹幕过滤器状态
    public void resetSelection() {
        // bringToFront moves the view last in child order so it draws above its siblings.
        topicAll.bringToFront();

        topicAll.setSelected(true);
        topicShen.setSelected(false);
        topicClose.setSelected(false);

        topicAll.setAlpha(1);
        topicClose.setAlpha(0);
        topicShen.setAlpha(0);

        if (expanded)
            collapse();
    }

    public void expand() {
        expanded = true;
        ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "width", collapsedWidth, fullWidth);
        animator.setDuration(200);
        animator.start();
    }

    private void collapse() {
        expanded = false;
        ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "width", fullWidth, collapsedWidth);
        animator.setDuration(200);
        animator.start();
    }

    //　选择神弹幕
    @OnClick(R.id.topic_shen)
    void onShenClick() {
        // Same pattern in all three handlers: the selection and the group change only when this
        // button was not already selected, but the button always comes to the front and the switch
        // collapses.
        if (expanded) {
            if (!topicShen.isSelected()) {
                reloadShen();
                topicShen.setSelected(true);
                topicAll.setSelected(false);
                topicClose.setSelected(false);
            }

            topicShen.bringToFront();
            collapse();
            fadeOut(topicAll);
            fadeOut(topicClose);
        } else {
            expand();
            fadeIn(topicAll);
            fadeIn(topicClose);
        }
        UmengStatisticalHelper.onEvent(context, "danmu_shen");
    }

    //　选择所有弹幕
    @OnClick(R.id.topic_all)
    void onAllClick() {
        if (expanded) {
            if (!topicAll.isSelected()) {
                reloadAll();
                topicShen.setSelected(false);
                topicAll.setSelected(true);
                topicClose.setSelected(false);
            }

            topicAll.bringToFront();
            collapse();
            fadeOut(topicShen);
            fadeOut(topicClose);
        } else {
            expand();
            fadeIn(topicShen);
            fadeIn(topicClose);
        }
        UmengStatisticalHelper.onEvent(context, "danmu_all");
    }


    @OnClick(R.id.topic_close)
    void onCloseClick() {
        if (expanded) {
            if (!topicClose.isSelected()) {
                stopBarrages();
                topicShen.setSelected(false);
                topicAll.setSelected(false);
                topicClose.setSelected(true);
            }

            topicClose.bringToFront();
            collapse();
            fadeOut(topicShen);
            fadeOut(topicAll);
        } else {
            expand();
            fadeIn(topicShen);
            fadeIn(topicAll);
        }
        UmengStatisticalHelper.onEvent(context, "danmu_close");
    }

    private void reloadAll() {
        if (topic != null) {
            // The rotation restarts from the first loaded barrage; paging goes on from the cursor.
            barrageGroup.currentIndex = 0;
            barrageGroup.start();
        }
    }

    /**
     * topic.topcao must not be null, because displayBarrages reads its size.
     */
    private void reloadShen() {
        if (topic != null) {
            barrageGroup.stop();
            // stop has already hidden every child, and the static list is then shown on a later
            // pass of the view's message queue.
            barrageGroup.post(new Runnable() {
                @Override
                public void run() {
                    barrageGroup.displayBarrages(topic.topcao);
                }
            });
        }
    }

    private void stopBarrages() {
        // Unlike the reload methods, this does not check topic.
        barrageGroup.stop();
    }

    public void bind(BarrageGroupView barrage, Topic topic, boolean enabled) {
        barrageGroup = barrage;
        this.topic = topic;
        this.enabled = enabled;
    }

    private void fadeIn(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setDuration(200);
        animator.start();
    }

    private void fadeOut(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        animator.setDuration(200);
        animator.start();
    }

}
