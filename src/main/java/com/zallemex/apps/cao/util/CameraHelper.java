/*
 * Gets a photo through activity results that the host must forward to onActivityResult. takePhoto
 * or choosePhoto first names a fresh photoFile in the cache. The camera writes into that file
 * directly, while a gallery pick is copied into it. The file path then goes to ClipImageActivity
 * for cropping, and the picpath extra of the crop result is handed to the listener. The context
 * must be an Activity, because it is cast to one to start each request.
 */
package com.zallemex.apps.cao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zallemex.apps.cao.biz.clip.ClipImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the system camera (3001) or the system picker (3000) into photoFile; the
 * host activity hands its results to onActivityResult. This base then has the picture cropped
 * square by ClipImageActivity (3002) and passes the cropped file to the OnCropSuccessListener.
 */
public class CameraHelper {
    /**
     * The host must pass these request codes back unchanged; onActivityResult ignores any others.
     */
    public static final int REQUEST_CHOOSE = 3000, REQUEST_CAMERA = 3001, REQUEST_CROP = 3002;

    protected Context context;
    /**
     * Set before each request and read when its result returns, so only the latest request's file
     * is used.
     */
    protected File photoFile;
    OnCropSuccessListener onCropSuccessListener;

    public interface OnCropSuccessListener {
        void onCropSuccess(String path);
    }

    public CameraHelper(Context context) {
        this.context = context;
    }

    public void setOnCropSuccessListener(OnCropSuccessListener listener) {
        this.onCropSuccessListener = listener;
    }

    /** A new file for each picture, so a later pick does not overwrite one still being posted. */
    private File newPhotoFile() {
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        return photoFile;
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full picture to this file uri, so the camera's result Intent
        // is never read for the image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newPhotoFile()));
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Only the file name is chosen here; copyChosenImage fills the file when the pick returns.
        newPhotoFile();
        ((Activity) context).startActivityForResult(intent, REQUEST_CHOOSE);
    }

    public void pickPhoto() {
        choosePhoto();
    }

    /** Copies the picked image (a content: or file: uri) into photoFile. */
    protected void copyChosenImage(Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(photoFile);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            out.close();
            in.close();
        } catch (Exception e) {
            // Errors are only logged, so the crop step still runs on whatever the file holds.
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed request is dropped without notifying the listener.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE || requestCode == REQUEST_CAMERA) {
            if (requestCode == REQUEST_CHOOSE) {
                // Only a gallery pick carries a uri in data; for the camera the image is already
                // in photoFile.
                copyChosenImage(data.getData());
            }
            ClipImageActivity.start(context, photoFile.getPath(), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && onCropSuccessListener != null) {
            // With no listener set, the crop result is discarded.
            onCropSuccessListener.onCropSuccess(data.getStringExtra("picpath"));
        }
    }
}
