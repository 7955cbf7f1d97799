/*
 * Shows up to ten barrage bubbles over the frame and cycles through a list of barrages loaded page
 * by page from ApiBarrageList. A fixed pool of VIEW_COUNT BarrageView children is built once, and
 * each child has its own pair of animations. startBarrage shows the highlight list at once and
 * then queues the first rotation message. Each message's what field carries the running index, and
 * the handler shows one barrage per frame on child index % VIEW_COUNT. When the index reaches the
 * last loaded barrage and more pages exist, the handler stops posting; onSuccess or onError posts
 * the index again. stop clears the queue and sets a flag so late request callbacks do nothing.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.barrage.ApiBarrageList;
import com.zallemex.apps.cao.api.model.Barrage;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.widget.SquareFrameLayout;

import java.util.ArrayList;

public class BarrageGroupView extends SquareFrameLayout implements ApiListener<ApiBarrageList> {

    public static final String TAG = BarrageGroupView.class.getSimpleName();

    public static final int VIEW_COUNT = 10; //数据做多显示十条弹幕
    public static final int FRAME_DELAY_MS = 700; //每条弹幕间隔700毫秒，大约在每秒出现1.4条弹幕

    /**
     * Grows without bound: the child is picked by currentIndex % VIEW_COUNT and the barrage by
     * currentIndex % barrages.size().
     */
    public int currentIndex = 0; //当前索引
    public boolean hasMore = true; //是否有更多的弹幕数据
    /**
     * Page number sent with the next request; it goes up after every successful response,
     * including an empty one.
     */
    public int page = 1;
    /**
     * Replaced by each successful response's cursor and sent back with the next request.
     */
    public long cursor = 0;
    public int topicId = 0;

    /**
     * setBarrages keeps the caller's list itself, so the pages onSuccess appends also go into that
     * list.
     */
    private ArrayList<Barrage> barrages = new ArrayList<>();
    private ArrayList<Barrage> highlightBarrages = new ArrayList<>();

    private ArrayList<Animation> commonAnimations = new ArrayList<>(); //普通弹幕动画
    private ArrayList<Animation> firstBatchAnimations = new ArrayList<>(); //第一轮高亮弹幕动画

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds this view.
     */
    private MyHandler handler = new MyHandler();
    private boolean stopped = false; //stop之后忽略未完成请求的回调
    OnBarrageOptionListener optionListener;

    public BarrageGroupView(Context context) {
        this(context, null);
    }

    public BarrageGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        // Children are added in order, so getChildAt(i) lines up with animation i in both lists;
        // the casts elsewhere rely on every child being a BarrageView.
        for (int i = 0; i < VIEW_COUNT; i++) {
            final BarrageView view = new BarrageView(getContext());
            Animation commonAnim = AnimationUtils.loadAnimation(getContext(), R.anim.common_barrage_anim); //创建各个弹幕动画
            Animation firstBatchAnim = AnimationUtils.loadAnimation(getContext(), R.anim.firstbatch_barrage_anim);
            attachView(view);
            view.setVisibility(GONE);
            commonAnimations.add(commonAnim);
            firstBatchAnimations.add(firstBatchAnim);

            // Reports the barrage the view holds at the time of the tap, which changes as the
            // rotation reuses the view.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionListener != null)
                        optionListener.onBarrageClick(view.barrage);
                }
            });
        }
    }

    public void setBarrages(ArrayList<Barrage> barrages) {
        // A null argument empties the current list in place instead of replacing it.
        if (barrages != null)
            this.barrages = barrages;
        else
            this.barrages.clear();
    }

    public void setHighlightBarrages(ArrayList<Barrage> barrages) {
        if (barrages != null)
            this.highlightBarrages = barrages;
        else
            this.highlightBarrages.clear();
    }

    //同一时间把高亮弹幕一起发射到屏幕上
    public void startBarrage() {
        stopped = false;
        // Highlight i goes to child i, so at most VIEW_COUNT highlights appear; children past the
        // highlight count are hidden.
        for (int i = 0; i < VIEW_COUNT; i++) {
            BarrageView barrageView = (BarrageView) getChildAt(i);
            Animation animation = firstBatchAnimations.get(i);
            if (highlightBarrages != null && i < highlightBarrages.size()) {
                final Barrage barrage = highlightBarrages.get(i);
                barrageView.setVisibility(VISIBLE);
                barrageView.setBarrage(barrage);
                barrageView.avatar.setBorderColor(getResources().getColor(R.color.shen_yellow_color));
                barrageView.startAnimation(animation);
            } else {
                barrageView.clearAnimation();
                barrageView.setVisibility(GONE);
            }
        }

        //如果存在神弹幕 则延迟时间加长到4500毫秒
        if (highlightBarrages != null && highlightBarrages.size() > 0) {
            // The first message carries index 0, so the rotation begins with barrages[0] on child
            // 0 and takes over that child from the first highlight.
            handler.sendEmptyMessageDelayed(0, 4500L);
        } else {
            handler.sendEmptyMessageDelayed(0, 1500L);
        }
    }

    /**
     * Shows up to VIEW_COUNT barrages at once with no animation and no handler messages; barrages
     * must not be null.
     */
    public void displayBarrages(ArrayList<Barrage> barrages) {
        for (int i = 0; i < VIEW_COUNT; i++) {
            BarrageView barrageView = (BarrageView) getChildAt(i);
            if (i < barrages.size()) {
                final Barrage barrage = barrages.get(i);
                barrageView.setVisibility(VISIBLE);
                barrageView.setBarrage(barrage);
                barrageView.setThemeHighlight(false);
            } else {
                barrageView.clearAnimation();
                barrageView.setVisibility(GONE);
            }
        }
    }

    /**
     * Restarts the rotation at index 0 with no delay, whatever currentIndex holds.
     */
    public void start() {
        stopped = false;
        handler.sendEmptyMessage(0);
    }

    public void stop() {
        // Every queued message is removed, and callbacks of a request still pending are ignored.
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.clearAnimation();
            view.setVisibility(GONE);
        }
        // After stop, both the next start and a first-page onSuccess begin from index 0.
        currentIndex = 0;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Clears the stop flag, so onSuccess and onError for this request act on the result; both are
     * delivered to this view.
     */
    public void loadNextPage() {
        stopped = false;
        ApiBarrageList api = new ApiBarrageList(topicId, page, cursor);
        api.request(getContext(), null, false, false, this);
    }

    @Override
    public void onSuccess(ApiBarrageList res) throws Exception {
        // A response that arrives after stop neither appends barrages nor posts a message.
        if (stopped) return;
        cursor = res.cursor;
        if (res.items != null && res.items.size() > 0) {
            barrages.addAll(res.items);
            // The first page resets the index, so the rotation starts at its first barrage.
            if (page == 1) {
                System.out.println("请求到第一页 开始第一轮动画===========>");
                currentIndex = 0;
            }
        } else {
            hasMore = false;
        }
        // Posting the current index resumes the rotation that the handler paused when it asked
        // for the next page, also when that page was the empty end of the list.
        handler.sendEmptyMessageDelayed(currentIndex, FRAME_DELAY_MS);
        page++;
    }

    @Override
    public void onError(ApiBarrageList res) throws Exception {
        // Whatever the error, rotation goes on with the index the handler had moved on to, as long
        // as some barrages are already loaded.
        if (res.isEnd()) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // With nothing loaded, no message is posted and the rotation stays paused.
        if (barrages.size() != 0 && !stopped) {
            handler.sendEmptyMessageDelayed(currentIndex, FRAME_DELAY_MS);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // A child with no barrage yet is not laid out here.
            if (v instanceof BarrageView) {
                BarrageView barrageView = (BarrageView) v;
                if (barrageView.barrage != null) {
                    FrameLayout.LayoutParams lopu = (LayoutParams) v.getLayoutParams();
                    int measuredWidth = v.getMeasuredWidth();
                    int measuredHeight = v.getMeasuredHeight();

                    // Both x and y are fractions scaled by the measured width and clamped so the
                    // bubble ends inside that width. Example: width 1000, x 0.9, bubble 200 wide,
                    // no margin gives left 900, clamped to 800.
                    int left = (int) (barrageView.barrage.x * getMeasuredWidth()) + lopu.leftMargin;
                    if (left + measuredWidth > getMeasuredWidth()) {
                        left = getMeasuredWidth() - measuredWidth;
                    }

                    int top = (int) (barrageView.barrage.y * getMeasuredWidth()) + lopu.topMargin;
                    if (top + measuredHeight > getMeasuredWidth()) {
                        top = getMeasuredWidth() - measuredHeight;
                    }
                    v.layout(left, top, left + measuredWidth, top + measuredHeight);
                }
            }
        }
    }

    public void attachView(BarrageView view) {
        // addView throws if the view already has a parent, so the view is removed from any old
        // parent first.
        detachView(view);
        addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void detachView(BarrageView view) {
        boolean contains = view != null && view.getParent() != null;
        if (contains) {
            ViewGroup vp = (ViewGroup) view.getParent();
            vp.removeView(view);
        }
    }

    public void setOnBarrageOptionListener(OnBarrageOptionListener listener) {
        this.optionListener = listener;
    }

    public interface OnBarrageOptionListener {
        public void onBarragesShown(int index, ArrayList<Barrage> barrages);

        public void onBarrageClick(Barrage barrage);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The message's what value becomes currentIndex, so the index matches the frame that
            // actually runs.
            currentIndex = msg.what;
            final BarrageView barrageView = (BarrageView) getChildAt(currentIndex % VIEW_COUNT);
            Animation animation = commonAnimations.get(currentIndex % VIEW_COUNT);
            // With no barrages, the message is dropped and nothing is queued; only a request
            // callback restarts the rotation.
            if (barrages.size() == 0) return;
            final Barrage barrage = barrages.get(currentIndex % barrages.size());
            barrageView.setBarrage(barrage);

            barrageView.setVisibility(VISIBLE);

            barrageView.startAnimation(animation);
            // Matched with List.contains, so equality follows Barrage.equals.
            if (highlightBarrages.contains(barrage)) {
                barrageView.setShenHighlight(true);
            } else {
                barrageView.setShenHighlight(false);
            }

            // With fewer than ten barrages, the frame after the last one waits for the unused
            // slots. Example: with 4 barrages, index 3 posts index 4 after (10 - 4) * 700 = 4200
            // ms.
            if (barrages.size() < VIEW_COUNT && currentIndex % barrages.size() == barrages.size() - 1)
                handler.sendEmptyMessageDelayed(++currentIndex, (VIEW_COUNT - barrages.size()) * FRAME_DELAY_MS);
            else {
                currentIndex++;
                // Example: with 20 loaded, the index moves to 19, which is 19 % 20, the last slot,
                // so a page is requested and no message is posted; onSuccess then posts 19 against
                // the longer list.
                if (currentIndex % barrages.size() == barrages.size() - 1 && hasMore) {
                    loadNextPage();
                } else {
                    handler.sendEmptyMessageDelayed(currentIndex, FRAME_DELAY_MS);
                }
            }
        }
    }
}
