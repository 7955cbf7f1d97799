/*
 * Plays a short animation sequence on creation and each time the start button is pressed. The hand
 * image and the hand text slide in from 160 dp to the right over 400 ms. When the hand's slide
 * ends, the teer and hair images are made visible and fade in over 500 ms while the hand slides
 * back out. The close button hides the teer, hair and hand text images so the next start shows
 * them again.
 */
package com.zallemex.apps.cao.biz.test;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.activity.BaseActivity;
import com.zallemex.framework.util.ScreenUtil;

public class TestActvity extends BaseActivity {

    @InjectView(R.id.image)
    ImageView imageView;
    @InjectView(R.id.teer)
    ImageView teerView;
    @InjectView(R.id.hair)
    ImageView hairView;
    @InjectView(R.id.hand_container)
    FrameLayout handContainer;
    @InjectView(R.id.hand)
    ImageView handView;
    @InjectView(R.id.hand_text)
    ImageView handText;
    @InjectView(R.id.start)
    Button start;
    @InjectView(R.id.close)
    Button close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding must follow setContentView, and startAnimations needs the bound views.
        ButterKnife.inject(this);
        startAnimations();
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    @Override
    public Object getPageTitle() {
        return null;
    }

    @OnClick(R.id.start)
    void start() {
        // close hides the text, so it has to be made visible again before sliding in.
        handText.setVisibility(View.VISIBLE);
        startAnimations();
    }

    @OnClick(R.id.close)
    void close() {
        // INVISIBLE keeps the views' layout space, so positions stay the same when they reappear.
        teerView.setVisibility(View.INVISIBLE);
        hairView.setVisibility(View.INVISIBLE);
        handText.setVisibility(View.INVISIBLE);
    }

    private void startAnimations() {
        // Offset is in pixels, converted from 160 dp so the slide distance matches across screen
        // densities.
        int endX = ScreenUtil.dpToPx(this, 160);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(handText, "translationX", endX, 0).setDuration(400);
        ObjectAnimator handSlideIn = ObjectAnimator.ofFloat(handView, "translationX", endX, 0).setDuration(400);
        // Created now but started only from the listener, so the hand leaves after it has fully
        // arrived.
        final ObjectAnimator handSlideOut = ObjectAnimator.ofFloat(handView, "translationX", 0, endX).setDuration(400);
        final ObjectAnimator teerIn = ObjectAnimator.ofFloat(teerView, "alpha", 0, 1).setDuration(500);
        final ObjectAnimator hairIn = ObjectAnimator.ofFloat(hairView, "alpha", 0, 1).setDuration(500);

        slideIn.start();
        handSlideIn.start();
        // Attached right after start(); the end callback fires later on the UI thread, so the
        // listener is in place before the slide finishes.
        handSlideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is set before the fades because close may have left these views
                // INVISIBLE, and alpha alone would not show them.
                teerView.setVisibility(View.VISIBLE);
                hairView.setVisibility(View.VISIBLE);
                teerIn.start();
                hairIn.start();
                handSlideOut.start();
            }
        });
    }
}
