/*
 * An image button that shows whether the current user follows another user and sends a follow
 * request when asked. setUser maps the user's followstatus to one of four display states. follow
 * checks login, marks the button followed at once, posts the follow request, and broadcasts the
 * resulting status so other screens can update.
 */
package com.zallemex.apps.cao.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipCreate;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;

public class RecommendFollowButton extends ImageButton {

    /**
     * These values are compared directly with User.followstatus.
     */
    public static final int STATE_HIDDEN = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_FOLLOWED = 1;
    public static final int STATE_MUTUAL = 2;

    User user;

    public RecommendFollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    Animation animation;
    public RecommendFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendFollowButton(Context context) {
        super(context);
    }

    /**
     * Followed and mutual states disable the button so it cannot be pressed again. Any other value
     * leaves the button as it was.
     */
    public void setFollowState(int state) {
        if (state == STATE_HIDDEN) {
            this.setVisibility(View.GONE);
        } else if (state == STATE_NORMAL) {
            this.setVisibility(View.VISIBLE);
            this.setEnabled(true);
            this.setImageResource(R.drawable.ic_topic_follow);
        } else if (state == STATE_FOLLOWED) {
            this.setVisibility(View.VISIBLE);
            this.setEnabled(false);
            this.setImageResource(R.drawable.ic_topic_follow_success);
        } else if (state == STATE_MUTUAL) {
            this.setVisibility(View.VISIBLE);
            this.setEnabled(false);
            this.setImageResource(R.drawable.ic_follow_both);
        }
    }

    public void setUser(User user) {
        this.user = user;
        setFollowState(user.followstatus);
    }

    public void follow() {
        // Needs a FragmentActivity context for the cast. follow stops here when the check returns
        // true.
        if (Util.checkLoginOrShowDialog((FragmentActivity) getContext())) {
            return;
        }
        // Only a user at status 0 is switched to followed before the reply arrives. The request is
        // still posted for other statuses.
        if (user != null && user.followstatus == 0) {
            user.followstatus = STATE_FOLLOWED;
            setFollowState(STATE_FOLLOWED);
        }
        ApiFriendshipCreate api = new ApiFriendshipCreate(user.userid);
        api.postRequest(getContext(), null, false, false, new ApiListener() {
            @Override
            public void onSuccess(ApiBase apiBase) {
                // Both results go out as a follow-status change; on error the button is not reset,
                // the broadcast with status 0 carries that change.
                Intent intent = new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
                intent.putExtra("userid", user.userid);
                // Uses the status the server returned, which may be mutual rather than followed.
                intent.putExtra("follow_status", ((ApiFriendshipCreate) apiBase).followStatus);
                BroadcastUtil.sendBroadcast(getContext(), intent);
            }

            @Override
            public void onError(ApiBase apiBase) {
                Intent intent = new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
                intent.putExtra("userid", user.userid);
                intent.putExtra("follow_status", 0);
                BroadcastUtil.sendBroadcast(getContext(), intent);
            }
        });
    }


}
