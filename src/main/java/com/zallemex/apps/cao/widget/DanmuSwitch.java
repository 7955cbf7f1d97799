/*
 * Collapsible three-way control for the danmu overlay. The shen, all and close buttons lie stacked
 * in a FrameLayout with the selected one on top. A tap while collapsed widens the control from
 * minWidth to maxWidth and fades in the other two. A tap while expanded selects the tapped mode if
 * it is new, brings it to the front, shrinks the control back and fades the others out. setup must
 * supply the BarrageGroupView and the Topic before any mode change.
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

public class DanmuSwitch extends FrameLayout {
    @InjectView(R.id.topic_shen)
    public TextView topicShen;
    @InjectView(R.id.topic_all)
    public TextView topicAll;
    @InjectView(R.id.topic_close)
    public TextView topicClose;

    /**
     * Set at the start of expand and collapse, not when the 200 ms animation ends, so a second tap
     * during the animation already sees the new state.
     */
    public boolean expanded = false;
    boolean danmuEnabled = true;
    BarrageGroupView danmuGroup;
    Topic topic;
    Context context;

    ViewWrapper wrapper;
    /**
     * Width of the all button after layout, copied in by MeasureMinWidthTask; it stays 0 until
     * that task runs, so an earlier expand starts from zero width.
     */
    int minWidth;
    /**
     * Screen width less 40 dp, with the dp-to-pixel conversion taken from ScreenUtil.
     */
    int maxWidth;

    public DanmuSwitch(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DanmuSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.layout_danmu_switch, this);
        ButterKnife.inject(this, this);

        // Start state: collapsed with all selected and visible, and the other two transparent.
        topicAll.setSelected(true);
        topicShen.setAlpha(0);
        topicClose.setAlpha(0);
        wrapper = new ViewWrapper(this);
        maxWidth = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 40);

        // the collapsed width is only known once the button has been measured
        topicAll.post(new MeasureMinWidthTask(this));
    }

    /**
     * Restores the all mode's look without touching the danmu group, so playback keeps its current
     * mode; collapse runs only if expanded.
     */
    public void resetState() {
        topicAll.bringToFront();
        topicAll.setSelected(true);
        topicShen.setSelected(false);
        topicClose.setSelected(false);
        topicAll.setAlpha(1);
        topicClose.setAlpha(0);
        topicShen.setAlpha(0);
        if (expanded) {
            collapse();
        }
    }

    public void expand() {
        expanded = true;
        ObjectAnimator animator;
        // ObjectAnimator drives the "width" property by calling setWidth on the wrapper, because a
        // plain View has no width setter.
        animator = ObjectAnimator.ofInt(wrapper, "width", minWidth, maxWidth)
                .setDuration(200);
        animator.start();
    }

    private void collapse() {
        expanded = false;
        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(wrapper, "width", maxWidth, minWidth)
                .setDuration(200);
        animator.start();
    }

    /**
     * Example: while collapsed with all on top, a tap here expands and shows all and close. A
     * second tap on shen loads shen danmu, selects shen, lifts it and collapses. Tapping the mode
     * that is already selected only collapses.
     */
    @OnClick(R.id.topic_shen)
    void onShenClicked() {
        if (expanded) {
            if (!topicShen.isSelected()) {
                loadShenDanmu();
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
        // The event is logged on every tap, whether the tap expanded the control or changed the
        // mode.
        UmengStatisticalHelper.onEvent(context,"danmu_shen");
    }

    @OnClick(R.id.topic_all)
    void onAllClicked() {
        if (expanded) {
            if (!topicAll.isSelected()) {
                loadAllDanmu();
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
        UmengStatisticalHelper.onEvent(context,"danmu_all");
    }

    @OnClick(R.id.topic_close)
    void onCloseClicked() {
        if (expanded) {
            if (!topicClose.isSelected()) {
                stopDanmu();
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
        UmengStatisticalHelper.onEvent(context,"danmu_close");
    }

    /**
     * Restarts playback from index 0. With no topic set nothing happens, yet the buttons still
     * change their selection.
     */
    private void loadAllDanmu() {
        if (topic != null) {
            danmuGroup.currentIndex = 0;
            danmuGroup.start();
        }
    }

    private void loadShenDanmu() {
        if (topic != null) {
            danmuGroup.stop();
            // Posted so displayBarrages runs on a later pass of the queue, after stopDanmu has returned.
            danmuGroup.post(new DisplayShenDanmuTask(this));
        }
    }

    /**
     * Unlike the load methods this does not check topic, so danmuGroup must already have been set
     * by setup.
     */
    private void stopDanmu() {
        danmuGroup.stop();
    }

    public void setup(BarrageGroupView danmuGroup, Topic topic, boolean danmuEnabled) {
        this.danmuGroup = danmuGroup;
        this.topic = topic;
        this.danmuEnabled = danmuEnabled;
    }

    private void fadeIn(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(200);
        animator.start();
    }

    private void fadeOut(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(200);
        animator.start();
    }

    static class MeasureMinWidthTask implements Runnable {
        final DanmuSwitch danmuSwitch;

        MeasureMinWidthTask(DanmuSwitch danmuswitch) {
            super();
            danmuSwitch = danmuswitch;
        }

        public void run() {
            danmuSwitch.minWidth = danmuSwitch.topicAll.getMeasuredWidth();
        }
    }

    /**
     * Reads topic when it runs, so if setup replaces the topic before then, the new topic's topcao
     * is the one shown.
     */
    static class DisplayShenDanmuTask implements Runnable {
        final DanmuSwitch danmuSwitch;

        DisplayShenDanmuTask(DanmuSwitch danmuswitch) {
            super();
            danmuSwitch = danmuswitch;
        }

        public void run() {
            danmuSwitch.danmuGroup.displayBarrages(danmuSwitch.topic.topcao);
        }
    }
}
