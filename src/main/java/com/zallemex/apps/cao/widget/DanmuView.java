/*
 * A single danmu item: it inflates an avatar and a text view into itself, fills them from a Cao
 * and arranges the two by the Cao's layoutType. It also holds one delayed Runnable that the parent
 * sets and posts on it through setPendingTask, setDelay and scheduleTask. The stored Cao stays
 * after the view is hidden, and the parent's layout reads it to place this view.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.cao.model.Cao;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DanmuView extends FrameLayout {

    public final static String TAG = DanmuView.class.getSimpleName();

    public Cao cao = null;

    CircleImageView avatarView = null;

    TextView textView = null;

    public DanmuView(Context context) {
        super(context);
        initViews();
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DanmuView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews(){
        // Inflating with this view as root attaches the layout's children directly. The two ids
        // must exist in that layout, or the fields stay null and bindCao fails.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_danmu_item, this);
        avatarView = (CircleImageView) findViewById(R.id.danmu_avatar);
        textView = (TextView) findViewById(R.id.danmu_text);
    }

    public Cao getCao(){
        return cao;
    }

    /**
     * 根据Cao对象绑定头像和吐槽文字
     * @param cao
     */
    public void bindCao(Cao cao){
        this.cao = cao;
        textView.setText(cao.text);
        // Reads cao.user.avatar.url, so a Cao must carry a user with an avatar. The image loads
        // into the circular view using a placeholder drawable option.
        ImageLoader.getInstance().displayImage(cao.user.avatar.url, avatarView, DisplayImageOptionsHelper.withPlaceholder(R.drawable.default_barrage_avatar));
    }
    
    public static final int LAYOUT_TYPE_0 = 0;
    public static final int LAYOUT_TYPE_1 = 1;
    public static final int LAYOUT_TYPE_2 = 2;
    public static final int LAYOUT_TYPE_3 = 3;
    public static final int LAYOUT_TYPE_4 = 4;
    public static final int LAYOUT_TYPE_5 = 5;
    public static final int LAYOUT_TYPE_6 = 6;
    public static final int LAYOUT_TYPE_7 = 7;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout places the children first. The branches below then move them for types 1, 2,
        // 3, 5, 6 and 7, while any other type keeps the FrameLayout placement.
        super.onLayout(changed, l, t, r, b);
        if(cao == null) return;

        //2,3左上角
        if(cao.layoutType == 2 || cao.layoutType == 3){
            // Types 2 and 3 put the avatar at the top-left and the text at the top-right.
            avatarView.layout(0,0,avatarView.getMeasuredWidth(),avatarView.getMeasuredHeight());
            textView.layout(getMeasuredWidth() - textView.getMeasuredWidth(),0
                    ,getMeasuredWidth(),textView.getMeasuredHeight());
        }
        //5、6右上角
        else if(cao.layoutType == 6 || cao.layoutType == 5){
            // Types 5 and 6 put the avatar at the top-right and the text at the top-left.
            avatarView.layout(getMeasuredWidth() - avatarView.getMeasuredWidth(),0,getMeasuredWidth(),avatarView.getMeasuredHeight());
            textView.layout(0,0
                    ,textView.getMeasuredWidth(),textView.getMeasuredHeight());
        }
        //1左下角
        else if(cao.layoutType ==1){
            // Type 1 puts the avatar at the bottom-left and keeps the text at the top-right.
            avatarView.layout(0,getMeasuredHeight() - avatarView.getMeasuredHeight(),avatarView.getMeasuredWidth(),getMeasuredHeight());
            textView.layout(getMeasuredWidth() - textView.getMeasuredWidth(),0
                    ,getMeasuredWidth(),textView.getMeasuredHeight());
        }
        //7右下角
        else if(cao.layoutType ==7){
            // Type 7 puts the avatar at the bottom-right and keeps the text at the top-left.
            avatarView.layout(getMeasuredWidth() - avatarView.getMeasuredWidth(),getMeasuredHeight() - avatarView.getMeasuredHeight()
                    ,getMeasuredWidth(),getMeasuredHeight());
            textView.layout(0,0
                    ,textView.getMeasuredWidth(),textView.getMeasuredHeight());
        }
    }

    //-----延时任务区------------------------------------------------------------------//
    /**
     * 延迟执行的任务
     */
    Runnable pendingTask;

    /**
     * 延迟执行的时间
     */
    long delay = 0;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(pendingTask != null){
            // Keeps the pending task from running after the view has left the window.
            removeCallbacks(pendingTask);
        }
    }

    public void scheduleTask(){
        if(pendingTask != null){
            // Posts after delay milliseconds and does nothing if no task is set. Each call posts
            // again, so one task can queue more than once unless removed.
            postDelayed(pendingTask,delay);
        }
    }

    public void setPendingTask(Runnable task){
        this.pendingTask = task;
    }

    public void setDelay(long delayMills){
        this.delay = delayMills;
    }

    public CircleImageView getAvatarView() {
        return avatarView;
    }

    public TextView getTextView() {
        return textView;
    }
}
