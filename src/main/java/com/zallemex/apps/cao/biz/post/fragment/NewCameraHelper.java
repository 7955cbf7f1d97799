/*
 * After a gallery pick or camera capture, opens ImagePostActivity with the resulting photo file
 * and the post tag set earlier.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zallemex.apps.cao.biz.post.ImagePostActivity;
import com.zallemex.apps.cao.util.CameraHelper;

public class NewCameraHelper extends CameraHelper {
    String postTag;

    public NewCameraHelper(Context context) {
        super(context);
    }

    public void setPostTag(String postTag) {
        this.postTag = postTag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result opens nothing.
        if(resultCode == Activity.RESULT_CANCELED){
            return;
        }
        switch (requestCode) {
            case 3000: // picked from the gallery
                Uri originUri = data.getData();
                // Gallery picks are copied before photoFile's path is used below.
                copyChosenImage(originUri);
                break;
            case 3001: // photo already written to photoFile
                break;
            default:
                return;
        }
        // Reached only for codes 3000 and 3001. postTag is null if setPostTag was never called.
        ImagePostActivity.start(context,photoFile.getPath(),postTag);
    }
}
