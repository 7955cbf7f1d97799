/*
 * Activity that hosts a Preview view inside the injected container and ties its life to the
 * activity. launch starts it with a plain intent and no extras. onCreate injects the views and
 * adds the preview, onResume and onPause pass through to it, and the two button handlers ask it to
 * switch camera or flash. getFragment and getData both return null.
 */
package com.zallemex.apps.cao.biz.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.album.ResponseFinishActivity;

/**
 * 拍照
 */
public class CameraPreviewActivity extends ResponseFinishActivity {

    @InjectView(R.id.preview)
    ViewGroup previewContainer;

    Preview cameraPreview;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CameraPreviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Always returns null.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        // Must come after inject because previewContainer is null until it runs; the saved state
        // goes straight to the preview.
        cameraPreview = new Preview(this, savedInstanceState);
        previewContainer.addView(cameraPreview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after the superclass onResume, so the preview resumes on every return to the
        // foreground.
        cameraPreview.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called after the superclass onPause, every time the activity leaves the foreground.
        cameraPreview.pause();
    }

    @OnClick(R.id.btn_switch_camera)
    void onSwitchCamera() {
        cameraPreview.switchCamera();
    }

    @OnClick(R.id.btn_switch_flash)
    void onSwitchFlash(View view) {
        // Passes the clicked button on to the preview.
        cameraPreview.switchFlash(view);
    }
}
