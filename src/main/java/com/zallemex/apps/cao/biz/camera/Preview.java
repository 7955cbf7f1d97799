/*
 * Owns the Camera behind a SurfaceView. The host calls resume and pause, and the surface callbacks
 * start and stop the preview. Because the camera may open before or after the surface exists, both
 * resume and surfaceCreated start the preview, each only when the other half is ready.
 */
package com.zallemex.apps.cao.biz.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Camera preview surface of CameraPreviewActivity: opens the chosen camera while the screen is
 * resumed, and switches between the cameras and the flash modes.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private int cameraId;
    private boolean flashOn;

    /** Nothing of the preview is kept in the saved state; it starts on the first camera. */
    public Preview(Context context, Bundle savedInstanceState) {
        super(context);
        getHolder().addCallback(this);
    }

    public void resume() {
        // Returning early keeps a second resume from opening the camera again, and avoids a modulo
        // by zero when the device has no camera.
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            camera = Camera.open(cameraId % Camera.getNumberOfCameras());
            setFlash();
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                startPreview(getHolder());
            }
        } catch (RuntimeException e) {
            camera = null;
        }
    }

    public void pause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // With two cameras the index goes 0, 1, 0. pause then resume reopens on the new index and
        // reapplies the flash setting.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        pause();
        resume();
    }

    public void switchFlash(View view) {
        flashOn = !flashOn;
        // The flag flips even with no camera open; setFlash applies it at the next resume.
        view.setSelected(flashOn);
        setFlash();
    }

    private void setFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        // getSupportedFlashModes returns null on a camera without flash, so the mode is only set
        // when it is listed.
        if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the preview; the camera stays open until pause releases it.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
