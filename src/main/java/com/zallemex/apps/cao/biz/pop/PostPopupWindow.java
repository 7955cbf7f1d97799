/*
 * A full-width popup with three ways to start a post: take a photo, pick one from the album, or
 * write text. Camera and album go through a CameraHelper created in the constructor with this
 * window as its crop listener, so the path of a cropped image comes back to onCropSuccess and
 * opens PostTopicActivity. The text action opens PostTextActivity directly. Each action logs a
 * Umeng event, then dismisses the popup. The tag from setTopicTag is passed to both activities and
 * stays null until it is set.
 */
package com.zallemex.apps.cao.biz.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.post.PostTextActivity;
import com.zallemex.apps.cao.biz.post.PostTopicActivity;
import com.zallemex.apps.cao.util.CameraHelper;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

public class PostPopupWindow extends PopupWindow implements CameraHelper.OnCropSuccessListener {

    private Context context;
    CameraHelper cameraHelper;
    /**
     * Read at the moment a post screen is opened, so a tag set after takePhoto but before the crop
     * finishes is the one used.
     */
    private String topicTag = null;

    @Override
    public void onCropSuccess(String filePath) {
        PostTopicActivity.start(context, null, filePath, topicTag);
    }

    public PostPopupWindow(Context context) {
        super(context);
        this.context = context;
        cameraHelper = new CameraHelper(context);
        // Registers this window for the crop result before any button can be tapped.
        cameraHelper.setOnCropSuccessListener(this);
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.layout_tag_quick_post, null);
        ButterKnife.inject(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PostPopWindowStyle);
    }

    @OnClick(R.id.btn_camera)
    void openCamera() {
        UmengStatisticalHelper.onEvent(context, "home_open_camera");
        cameraHelper.takePhoto();
        dismiss();
    }

    @OnClick(R.id.btn_album)
    void openLibrary() {
        UmengStatisticalHelper.onEvent(context, "home_open_library");
        cameraHelper.pickPhoto();
        dismiss();
    }

    @OnClick(R.id.btn_word)
    void openPostText() {
        UmengStatisticalHelper.onEvent(context, "home_post_text");
        // The cast requires the window to have been built with an Activity context; any other
        // Context throws ClassCastException here.
        PostTextActivity.start((Activity) context, topicTag);
        dismiss();
    }

    /**
     * Returns the same helper whose crop callback is wired to this window.
     */
    public CameraHelper getCameraHelper() {
        return cameraHelper;
    }

    public void setTopicTag(String tag) {
        this.topicTag = tag;
    }
}
