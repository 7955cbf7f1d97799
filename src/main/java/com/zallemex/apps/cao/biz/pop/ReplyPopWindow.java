/*
 * Shows a screen-wide strip of like, reply and profile actions for a single Barrage. The caller
 * sets the barrage, which renders the like count and state, along with the topic and listener,
 * before showing the strip. The reply and profile actions pass the current topic and barrage to
 * the listener and dismiss the strip. The like action sends a digg or cancel request; on success
 * it updates the barrage in place, refreshes the view and broadcasts the topic.
 */
package com.zallemex.apps.cao.biz.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.barrage.ApiBarrageDigg;
import com.zallemex.apps.cao.api.model.Barrage;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.ScreenUtil;

public class ReplyPopWindow extends PopupWindow {

    /**
     * Receives the strip's actions. With no listener set, the buttons only dismiss the strip.
     */
    public interface OnReplyListener {
        void onReplyUser(Topic topic, Barrage barrage);
        void onGoProfile(Barrage barrage);
    }

    OnReplyListener listener;
    Topic topic;
    Barrage barrage;
    Context context;

    @InjectView(R.id.tucao_like)
    TextView like;

    /**
     * The strip is full screen width and 50dp tall. A background drawable, focusable and outside
     * touchable are set together so that touches outside dismiss the window.
     */
    public ReplyPopWindow(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_reply_tucao, null);
        ButterKnife.inject(this, view);
        setContentView(view);
        setWidth(ScreenUtil.getScreenWidth(context));
        setHeight(ScreenUtil.dip2px(context, 50));
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.ReplyDialogStyle);
    }

    /**
     * This must be called before any like tap, because refreshDigg and tucaoLike both dereference
     * barrage.
     */
    public void setBarrage(Barrage barrage) {
        this.barrage = barrage;
        refreshDigg();
    }

    /**
     * topic is passed along unchecked, both to the listener and to the like broadcast.
     */
    public void setTopic(Topic topic) {
        this.topic = topic;
    }


    public void setReplyListener(OnReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Negative counts are clamped to zero in the model itself, so a diggnum of -2 becomes 0 and
     * shows "0". An isdigg of 1 selects the like view.
     */
    private void refreshDigg(){
        if (barrage.diggnum < 0) {
            barrage.diggnum = 0;
        }
        like.setText(String.valueOf(barrage.diggnum));

        if (barrage.isdigg == 1) {
            like.setSelected(true);
        } else {
            like.setSelected(false);
        }
    }

    @OnClick(R.id.profile_layout)
    void onGoProfile() {
        if (listener != null) {
            listener.onGoProfile(barrage);
        }
        dismiss();
    }

    @OnClick(R.id.tucao_reply)
    void onReplyUser() {
        if (listener != null) {
            listener.onReplyUser(topic, barrage);
        }
        dismiss();
    }

    @OnClick(R.id.tucao_like)
    void tucaoLike() {
        // The request is sent only when Util.checkLogin() returns false; otherwise the tap does
        // nothing here.
        if (!Util.checkLogin()) {
            // The action follows the current state: an isdigg of 1 sends "cancel", and any other
            // value sends "digg".
            final String s = barrage.isdigg == 1 ? "cancel" : "digg";
            ApiBase api = new ApiBarrageDigg(barrage.topicid, barrage.id, s);
            api.postRequest(context, null, false, false, new ApiListener() {
                @Override
                public void onSuccess(ApiBase orginApi) {
                    // s was captured at tap time, so the update matches what was requested. For
                    // example, a diggnum of 5 that is not liked becomes 6 and selected.
                    if (s.equals("digg")) {
                        barrage.isdigg = 1;
                        barrage.diggnum++;
                        if (barrage.diggnum < 0) {
                            barrage.diggnum = 0;
                        }
                        like.setText(String.valueOf(barrage.diggnum));
                        like.setSelected(true);
                    } else {
                        barrage.isdigg = 0;
                        // Cancelling from a count of 0 would give -1, which is clamped back to 0.
                        barrage.diggnum--;
                        if (barrage.diggnum < 0) {
                            barrage.diggnum = 0;
                        }
                        like.setText(String.valueOf(barrage.diggnum));
                        like.setSelected(false);
                    }
                    // The broadcast goes out after either action and carries only the topic, not
                    // the barrage.
                    Intent intent = new Intent();
                    // The broadcast carries the topic, as the topic's own like does.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", topic);
                    intent.putExtras(bundle);
                    intent.setAction("com.zallemex.apps.cao.ACTION_ADD_LIKE");
                    BroadcastUtil.sendBroadcast(context, intent);
                }

                // On failure the model and the view are left unchanged.
                @Override
                public void onFailure(ApiBase orginApi) {
                }
            });

        }

    }
}
