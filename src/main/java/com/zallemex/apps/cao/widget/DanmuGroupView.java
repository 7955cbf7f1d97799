/*
 * Shows a fixed set of danmu slots, each popping up a comment at a position stored in its Cao, and
 * cycles them through the data in batches. refreshTask fills each slot with a delayed
 * DanmuRunnable, each at its own stagger. Each run binds the next item, chosen as cursor modulo
 * the list size. After every visibleCount items it either schedules the next batch or, when the
 * server reports more, calls loadCaos to append a page first. The slot index ties together the
 * child view, its two animation sets and its runnable, so the lists and children must stay in
 * step.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.cao.ApiCaoList;
import com.zallemex.apps.cao.api.cao.model.Cao;
import com.zallemex.apps.cao.constants.DanmuParams;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.widget.SquareFrameLayout;

import java.util.ArrayList;

/**
 * 吐槽弹幕DanMuView集合的父控件
 */
public class DanmuGroupView extends SquareFrameLayout {

    public final static String TAG = DanmuGroupView.class.getSimpleName();

    /**
     * 固定的弹幕数
     */
    public final static int VIEW_COUNT = DanmuParams.DANMU_COUNT;

    /**
     * 相邻两条弹幕出现的时间间隔
     */
    public final static int PAGE_DELAY_MS = (int) (DanmuParams.DANMU_INTERVAL * 1000f);


    /**
     * 一整页弹幕的条数.请求接口时使用
     */
    public final static int PAGE_SIZE = DanmuParams.PAGE_SIZE;


    /**
     * 当前参与显示的弹幕条数
     */
    public int visibleCount = VIEW_COUNT;

    /**
     * 当前呈现的第几页.没接口请求时为1,有接口请求时从1开始累加
     */
    public int page = 1;

    /**
     * 弹幕显示的光标,对caos取模得到下一条要显示的吐槽
     */
    public int cursor = 0;

    /**
     * 刷新弹幕的定时器Runnable
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Always uses the staggered mode, so every batch after a pop-animation pass also
            // appears one item at a time.
            refreshViews(false, true);
        }
    };

    /**
     * 吐槽来源id(-1表示用的本地静态数据)
     */
    private int sourceId = -1;

    /**
     * 下一次读取的游标
     */
    long nextCursor = 0;

    /**
     * 总cao数
     */
    int totalCount = 0;

    /**
     * 是否有更多的cao
     */
    boolean hasMore = false;

    /**
     * 所有的槽数据
     * <p/>
     * 请求接口得到的数据是追加的
     */
    ArrayList<Cao> caos = new ArrayList<Cao>();

    /**
     * DanmuView的内部包含的AnimationListener实现类
     */
    class MyAnimationImpl extends SimpleAnimationImpl {

        DanmuView view;

        MyAnimationImpl(DanmuView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The show set keeps its last frame through fillAfter; clearing it stops a faded-out
            // frame from hiding the view the next time it is shown.
            view.setVisibility(GONE);
            view.clearAnimation();
        }
    }

    /**
     * 单弹幕的任务Runnable.绑定下一条吐槽并播放动画
     */
    class DanmuRunnable implements Runnable {
        DanmuView view;
        Animation animation;

        DanmuRunnable(DanmuView view, Animation animation) {
            this.view = view;
            this.animation = animation;
        }

        @Override
        public void run() {
            // Leaves the slot hidden when there is no data, and keeps the modulo on the next line
            // from dividing by zero.
            if (caos.size() == 0) return;
            // The cursor wraps over the list: with 7 items, cursor 9 shows index 2.
            Cao cao = caos.get(cursor % caos.size());
            view.bindCao(cao);
            view.setVisibility(VISIBLE);
            cursor++;
            view.startAnimation(animation);

            //检测是走动态静态加载还是判断后续是否有分页
            if (cursor % visibleCount == 0) {
                // A batch ends every visibleCount items. The wait of VIEW_COUNT - visibleCount + 1
                // intervals after the batch's last item makes each cycle last VIEW_COUNT
                // intervals, however many slots are used. The last item shows at (visibleCount -
                // 1) intervals, and (visibleCount - 1) + (VIEW_COUNT - visibleCount + 1) =
                // VIEW_COUNT.
                if (sourceId == -1) {
                    //调用本地静态吐槽数据
                    scheduleRefresh(PAGE_DELAY_MS * (VIEW_COUNT - visibleCount + 1));
                } else {
                    //有分页则调用分页
                    if (hasMore) {
                        // The next batch waits for the reply, since only the success or failure
                        // handler posts the next refresh.
                        loadCaos();
                    } else {
                        //无分页,从头循环显示
                        scheduleRefresh(PAGE_DELAY_MS * (VIEW_COUNT - visibleCount + 1));
                    }
                }
            }
        }
    }

    /**
     * 空类实现Animation.AnimationListener接口,用于内部类继承
     */
    class SimpleAnimationImpl implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * 缓存的出现动画列表
     */
    private ArrayList<AnimationSet> showAnimations = new ArrayList<AnimationSet>();
    /**
     * Slot i uses hideAnimations.get(i) for the pop effect (scale, fade in, fade out) in
     * refreshViews with animation. It uses showAnimations.get(i) for the fade played by
     * dismissTasks.get(i), its DanmuRunnable.
     */
    private ArrayList<AnimationSet> hideAnimations = new ArrayList<AnimationSet>();
    private ArrayList<Runnable> dismissTasks = new ArrayList<Runnable>();


    public DanmuGroupView(Context context) {
        this(context, null);
    }

    public DanmuGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arrayObject = getContext().obtainStyledAttributes(attrs, R.styleable.DanmuGroupView);
        // Attribute 0 of the styleable. When false, no slots, animations or runnables are built,
        // yet refreshViews and reset read all three lists up to VIEW_COUNT.
        boolean initViews = arrayObject.getBoolean(0, true);
        arrayObject.recycle();
        if (initViews) {
            initViews();
        }
    }

    private void initViews() {
        for (int i = 0; i < VIEW_COUNT; i++) {
            DanmuView view = new DanmuView(getContext());

            // Grows from POP_SCALE_FROM to full size around the view's centre, with an overshoot
            // at the end.
            ScaleAnimation scale = new ScaleAnimation(DanmuParams.POP_SCALE_FROM, 1f, DanmuParams.POP_SCALE_FROM, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration((int) (DanmuParams.POP_DURATION * 1000f));
            scale.setInterpolator(new OvershootInterpolator(DanmuParams.POP_OVERSHOOT_TENSION));

            AlphaAnimation fadeIn = new AlphaAnimation(DanmuParams.POP_DURATION, 1f);
            fadeIn.setDuration((int) (DanmuParams.POP_DURATION * 1000f));

            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration((int) (DanmuParams.POP_FADE_OUT_DURATION * 1000f));
            // The fade-out starts only after the pop-in and the stay. For example, a pop of 0.3 s
            // and a stay of 2 s give an offset of 2300 ms.
            fadeOut.setStartOffset((int) (DanmuParams.POP_DURATION * 1000f) + (int) (DanmuParams.POP_STAY_DURATION * 1000f));

            AlphaAnimation hyperFadeIn = new AlphaAnimation(DanmuParams.SHOW_ALPHA_FROM, 1f);
            hyperFadeIn.setDuration((int) (DanmuParams.SHOW_FADE_IN_DURATION * 1000f));

            AlphaAnimation hyperFadeOut = new AlphaAnimation(1f, 0f);
            hyperFadeOut.setDuration((int) (DanmuParams.SHOW_FADE_OUT_DURATION * 1000f));
            hyperFadeOut.setStartOffset((int) (DanmuParams.SHOW_FADE_IN_DURATION * 1000f) + (int) (DanmuParams.SHOW_STAY_DURATION * 1000f));

            // With false, each child keeps its own interpolator, so only the scale overshoots.
            // fillAfter holds the final transparent frame until the end listener hides the view.
            AnimationSet hideSet = new AnimationSet(false);
            hideSet.addAnimation(scale);
            hideSet.addAnimation(fadeIn);
            hideSet.addAnimation(fadeOut);
            hideSet.setFillAfter(true);

            AnimationSet showSet = new AnimationSet(false);
            showSet.addAnimation(hyperFadeIn);
            showSet.addAnimation(hyperFadeOut);
            showSet.setFillAfter(true);

            addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setVisibility(GONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores clicks that Util.isFastDoubleClick reports as too quick, then passes
                    // the tapped slot to the listener if one is set.
                    if (Util.isFastDoubleClick()) return;
                    if (replyPopListener != null) {
                        replyPopListener.onShowReplyPop(view);
                    }
                }
            });

            showSet.setAnimationListener(new MyAnimationImpl(view));
            // The pop set only hides its view and leaves its filled frame in place. The show set's
            // MyAnimationImpl also clears the animation.
            hideSet.setAnimationListener(new SimpleAnimationImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(GONE);
                }
            });

            showAnimations.add(showSet);
            hideAnimations.add(hideSet);
            dismissTasks.add(new DanmuRunnable(view, showSet));
        }
    }

    /**
     * 为preview版本设定数据
     */
    public void setCaos(ArrayList<Cao> caos) {
        // The list is kept by reference, so pages fetched later by loadCaos are appended to this
        // same list.
        this.caos = caos;
        cursor = 0;
        //如果取静态数据的数目小于弹幕总数, visibleCount取caos数组个数
        if (caos != null && caos.size() < VIEW_COUNT) {
            // visibleCount becomes the smaller of the list size and VIEW_COUNT, so 3 items use
            // only the first 3 slots. A null list keeps VIEW_COUNT, and refreshViews then does
            // nothing.
            visibleCount = caos.size();
        } else {
            visibleCount = VIEW_COUNT;
        }
    }

    /**
     * 一次性刷新所有View
     *
     * @param useAnimation 为true时，立刻绑定所有弹幕并播放动画，之后延迟再次刷新
     * @param ignoreCount  useAnimation为false时：为true则使用定时器让弹幕逐条出现，为false则直接绑定数据
     */
    public void refreshViews(boolean useAnimation, boolean ignoreCount) {
        if (caos == null) return;
        for (int i = 0; i < VIEW_COUNT; i++) {
            DanmuView child = (DanmuView) getChildAt(i);
            Animation hideAnimation = hideAnimations.get(i);
            Runnable dismissTask = dismissTasks.get(i);
            // Slots beyond visibleCount are hidden and stopped so they never show stale data.
            if (i >= visibleCount) {
                child.setVisibility(GONE);
                child.clearAnimation();
            } else {
                if (useAnimation) {
                    // Binds index i directly without moving the cursor, so the staggered batch
                    // that follows starts from the cursor's current value.
                    child.bindCao(caos.get(i));
                    child.setVisibility(VISIBLE);
                    if (DanmuParams.ANIMATION_MODE == 1) {
                        child.startAnimation(hideAnimation);
                    }
                } else {
                    if (ignoreCount) {//使用定时器，一个接一个逐渐出现
                        child.setPendingTask(dismissTask);
                        // Slot i runs its DanmuRunnable after i intervals, so slot 3 runs 3 ×
                        // PAGE_DELAY_MS after slot 0.
                        child.setDelay(PAGE_DELAY_MS * i);
                        child.scheduleTask();
                    } else {//直接绑定数据，全部布好
                        child.bindCao(caos.get(i));
                        child.setVisibility(VISIBLE);
                    }
                }
            }
        }
        if (useAnimation) {
            // Once the pop, stay and fade-out have all played, control passes to refreshTask and
            // the staggered cycle.
            postDelayed(refreshTask, (int) ((DanmuParams.POP_DURATION + DanmuParams.POP_FADE_OUT_DURATION + DanmuParams.POP_STAY_DURATION) * 1000f));
        }
    }

    /**
     * 停止刷新
     */
    public void reset() {
        // Slot runnables were posted on the child views, so they must be removed from each child.
        // The cursor, page, list and paging state are kept.
        removeCallbacks(refreshTask);
        Runnable dismissTask;
        for (int i = 0; i < VIEW_COUNT; i++) {
            DanmuView child = (DanmuView) getChildAt(i);
            dismissTask = dismissTasks.get(i);
            child.removeCallbacks(dismissTask);
            child.setVisibility(GONE);
            child.clearAnimation();
        }
        clearDisappearingChildren();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the group's own task is cancelled here. Each DanmuView cancels its pending runnable
        // when it is detached.
        removeCallbacks(refreshTask);
    }

    /**
     * 添加刷新吐槽定时器
     *
     * @param delayMills 等待时间
     */
    public void scheduleRefresh(int delayMills) {
        // Earlier posts are not removed, so each call adds another pending refresh.
        postDelayed(refreshTask, delayMills);
    }

    /**
     * 请求吐槽列表接口
     */
    public void loadCaos() {
        // Requests the current page with the cursor the server returned last, so paging goes
        // forward one request at a time.
        new ApiCaoList(sourceId, page, PAGE_SIZE, nextCursor).request(getContext(), null, false, false, new ApiListener<ApiCaoList>() {

            @Override
            public void onSuccess(ApiCaoList data) {
                nextCursor = data.nextCursor;
                // The cursor is not reset, so it moves on into the new items. With 10 items and
                // cursor 10, 10 more items make 10 % 20 = 10, the first new one.
                caos.addAll(data.caos);
                // Only the first page sets totalCount and the number of slots in use. Later pages
                // add data but leave the slot count unchanged.
                if (page == 1) {
                    totalCount = data.total;
                    if (caos.size() > VIEW_COUNT) {
                        visibleCount = VIEW_COUNT;
                    } else {
                        visibleCount = caos.size();
                    }
                }
                // More pages remain until the list size reaches the server's total. With a total
                // of 25 and 20 loaded, hasMore is true.
                if (caos.size() == totalCount) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                scheduleRefresh(PAGE_DELAY_MS);
                //回调首页更新吐槽数
                if (page == 1 && caoNumCallBack != null) {
                    caoNumCallBack.onLoaded(data.total, data.caos);
                }

                // The page advances after the callback check, so onLoaded fires only for the first
                // successful page.
                page++;
            }

            @Override
            public void onFailure(ApiCaoList data) {
                // On failure, display restarts from the first item.
                cursor = 0;
                //请求列表是空的
                if (data.isEmpty()) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                //有数据则继续循环显示,没有caos的话不再显示
                if (caos.size() != 0) {
                    // Waits VIEW_COUNT - visibleCount intervals. With every slot in use, the next
                    // batch starts at once.
                    scheduleRefresh(PAGE_DELAY_MS * (VIEW_COUNT - visibleCount));
                } else if (caoNumCallBack != null) {
                    //(窗口页面没有吐槽时的回调)
                    caoNumCallBack.onEmpty();
                }
            }
        });
    }

    /**
     * 设置cao的数据来源
     * <p/>
     * 设置成-1意味着调用本地返回的Caos数组
     */
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
        // Stops everything on screen, but the loaded list, page and nextCursor stay as they were.
        reset();
    }

    CaoNumViewCallBack caoNumCallBack;
    OnShowReplyPopListener replyPopListener;

    public void setCaoNumCallBack(CaoNumViewCallBack caoNumCallBack) {
        this.caoNumCallBack = caoNumCallBack;
    }

    /**
     * onLoaded gets the server total and the first page's items once. onEmpty is called when a
     * request fails while no items are loaded.
     */
    public static interface CaoNumViewCallBack {
        void onLoaded(int totalCaoNum, ArrayList<Cao> caos);

        void onEmpty();
    }

    public void setReplyPopListener(OnShowReplyPopListener replyPopListener) {
        this.replyPopListener = replyPopListener;
    }

    public static interface OnShowReplyPopListener {
        void onShowReplyPop(DanmuView danmuView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof DanmuView)) continue;
            DanmuView danmuView = (DanmuView) child;
            if (danmuView.cao != null) {
                Cao cao = danmuView.cao;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) danmuView.getLayoutParams();
                int width = danmuView.getMeasuredWidth();
                int height = danmuView.getMeasuredHeight();

                // Cao.x and Cao.y are fractions of the measured width, both scaled by width. A
                // view that would overflow is pulled back: width 1000, x 0.9 and child width 200
                // give left 900, then 800.
                int left = (int) (cao.x * getMeasuredWidth()) + lp.leftMargin;
                if (left + width > getMeasuredWidth()) {
                    left = getMeasuredWidth() - width;
                }
                int top = (int) (cao.y * getMeasuredWidth()) + lp.topMargin;
                if (top + height > getMeasuredWidth()) {
                    top = getMeasuredWidth() - height;
                }
                // Children with no bound Cao are not laid out, and super.onLayout is never called,
                // so only DanmuViews with data get positions.
                child.layout(left, top, left + width, top + height);
            }
        }
    }
}
