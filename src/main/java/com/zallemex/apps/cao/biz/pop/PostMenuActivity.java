/*
 * Shows a pop-up menu with a camera button and an album button, and returns the choice to the
 * caller as an "id" extra in a result intent. onCreate builds the opening animators, which slide
 * both buttons up with an overshoot, and the closing sets, which slide them back and shrink the
 * icons. Every click path ends in closeMenu. closeMenu hides the labels and plays both closing
 * sets, and the end of the album set calls finish. The caller therefore receives the result only
 * after the closing animation has finished.
 */
package com.zallemex.apps.cao.biz.pop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.activity.BaseActivity;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

public class PostMenuActivity extends BaseActivity {

    /**
     * These values go into the "id" extra, which lets the caller's result handler tell the camera
     * choice from the library choice.
     */
    public final static int RESULT_CAMERA = 0;
    public final static int RESULT_LIBRARY = 1;

    @InjectView(R.id.camera_container)
    LinearLayout camera_container;

    @InjectView(R.id.album_container)
    LinearLayout album_container;


    @InjectView(R.id.btn_album)
    View album;

    @InjectView(R.id.btn_camera)
    View camera;

    @InjectView(R.id.album_text)
    View albumText;

    @InjectView(R.id.camera_text)
    View cameraText;

    AnimatorSet albumSet;
    AnimatorSet cameraSet;

    /**
     * Launches for a result, so the choice arrives in the caller's onActivityResult under
     * requestCode, with the menu's own enter and exit transition.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PostMenuActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.post_menu_in, R.anim.post_menu_out);
    }

    /**
     * The fragment must be attached, because getActivity() supplies both the intent context and
     * the transition.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PostMenuActivity.class), requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.post_menu_in, R.anim.post_menu_out);
    }

    /**
     * No content fragment is supplied; onCreate sets the layout directly.
     */
    @Override
    public Fragment createContentFragment() {
        return null;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_menu);
        // Injection has to follow setContentView, because the finder looks the views up in the
        // layout that was just set.
        ButterKnife.inject(this);
        albumSet = new AnimatorSet();
        cameraSet = new AnimatorSet();
        // The album button rises 60dp and the camera button 130dp, so the camera button ends up
        // stacked above the album button. Both moves take 200ms.
        albumAnimator = ObjectAnimator.ofFloat(album_container, "translationY", 0f, -ScreenUtil.dip2px(this, 60)).setDuration(200);
        cameraAnimator = ObjectAnimator.ofFloat(camera_container, "translationY", 0f, -ScreenUtil.dip2px(this, 130)).setDuration(200);
        albumAnimator.setInterpolator(new OvershootInterpolator());
        cameraAnimator.setInterpolator(new OvershootInterpolator());
        // These reverse the opening moves and shrink each icon to 79% over 300ms, so each closing
        // set lasts 300ms in all.
        ObjectAnimator albumAnimator1 = ObjectAnimator.ofFloat(album_container, "translationY", -ScreenUtil.dip2px(this, 60), 0).setDuration(200);
        ObjectAnimator albumScaleXAnimator = ObjectAnimator.ofFloat(album, "scaleX", 1.0f, .79f).setDuration(300);
        ObjectAnimator albumScaleYAnimator = ObjectAnimator.ofFloat(album, "scaleY", 1.0f, .79f).setDuration(300);
        ObjectAnimator cameraAnimator1 = ObjectAnimator.ofFloat(camera_container, "translationY", -ScreenUtil.dip2px(this, 130), 0).setDuration(200);
        ObjectAnimator cameraScaleXAnimator = ObjectAnimator.ofFloat(camera, "scaleX", 1.0f, .79f).setDuration(300);
        ObjectAnimator cameraScaleYAnimator = ObjectAnimator.ofFloat(camera, "scaleY", 1.0f, .79f).setDuration(300);
        albumSet.playTogether(albumAnimator1, albumScaleXAnimator, albumScaleYAnimator);
        cameraSet.playTogether(cameraAnimator1, cameraScaleXAnimator, cameraScaleYAnimator);
        // Only the album set finishes the activity. Both sets start together and have the same
        // durations, so the camera set ends at about the same moment.
        albumSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
        // This needs the animators built above; called any earlier, albumAnimator would still be
        // null.
        noteFragmentManagerStateNotSaved();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.post_menu_in, R.anim.post_menu_out);
    }

    /**
     * Both are assigned in onCreate and started once from noteFragmentManagerStateNotSaved.
     */
    ObjectAnimator cameraAnimator;
    ObjectAnimator albumAnimator;

    // Plays the opening animation that slides both buttons up.
    public void noteFragmentManagerStateNotSaved() {
        albumAnimator.start();
        cameraAnimator.start();
    }

    /**
     * The isRunning guard keeps repeated taps during closing from restarting the sets, which would
     * push back the finish that the album set triggers.
     */
    public void closeMenu() {
        if (!cameraSet.isRunning()) {
            albumText.setVisibility(View.GONE);
            cameraText.setVisibility(View.GONE);
            albumSet.start();
            cameraSet.start();
        }
    }

    /**
     * A background tap closes without calling setResult, so the caller gets RESULT_CANCELED unless
     * a button set a result earlier.
     */
    @OnClick(R.id.main_layout)
    void mainLayoutClick() {
        closeMenu();
    }

    @OnClick(R.id.camera_container)
    void openCamera() {
        // The result is set before the close starts. If another button is tapped while the menu is
        // closing, the last setResult before finish wins.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("id", RESULT_CAMERA);
        setResult(Activity.RESULT_OK, returnIntent);
        // Records an analytics event for the camera choice before the menu closes.
        UmengStatisticalHelper.onEvent(PostMenuActivity.this, "home_open_camera");
        closeMenu();
    }

    @OnClick(R.id.album_container)
    void openLibrary() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("id", RESULT_LIBRARY);
        setResult(Activity.RESULT_OK, returnIntent);
        UmengStatisticalHelper.onEvent(PostMenuActivity.this, "home_open_library");
        closeMenu();
    }

    /**
     * Closing through the close button sets no result, just as a background tap doesn't.
     */
    @OnClick(R.id.btn_close)
    void closePop() {
        closeMenu();
    }

}
