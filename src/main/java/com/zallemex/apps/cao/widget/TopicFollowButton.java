/*
 * Adds two ways to call FollowButton's follow(): one checks the login first and one does not.
 */
package com.zallemex.apps.cao.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.util.Util;

/**
 * FollowButton of a topic's author (feed card, topic page), under the names those screens call.
 */
public class TopicFollowButton extends FollowButton {

    public TopicFollowButton(Context context) {
        super(context);
    }

    public TopicFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tap on the card's button: a guest goes to login first, as FollowButton's own button does. */
    public void toggleFollow() {
        if (!Util.isLoggedIn(getContext())) {
            // The context must be an Activity to start the login screen, and nothing is followed
            // in this branch.
            LoginActivity.startLoginWithJump((Activity) getContext(), false);
        } else {
            follow();
        }
    }

    /** For callers that have checked the login already. */
    public void performFollow() {
        follow();
    }
}
