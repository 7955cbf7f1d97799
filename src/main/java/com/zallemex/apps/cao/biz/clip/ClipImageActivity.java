/*
 * Runs the photo-clip screen for a caller that waits for a result. start() sends the picture path
 * under the "picpath" extra. onCreate reads that path, from saved state or from the intent, and
 * puts one PhotoClipFragment into the empty layout. When the user confirms, the fragment calls
 * onClipSuccess. That saves the bitmap through FileUtil and returns the saved location under the
 * same "picpath" key with RESULT_OK.
 */
package com.zallemex.apps.cao.biz.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.util.FileUtil;

public class ClipImageActivity extends FragmentActivity implements
        PhotoClipFragment.OnClipSuccessListener {
    public static final String LOG_TAG = ClipImageActivity.class.getSimpleName();

    String picPath = null;

    /**
     * The context is cast to Activity, so it must be one; the result then comes back to that
     * activity's onActivityResult with this requestCode.
     */
    public static void start(Context context, String picPath, int requestCode) {
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.putExtra("picpath", picPath);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty);

        // A path saved in the restore bundle is used before the intent extra.
        if(savedInstanceState != null) {
            picPath = savedInstanceState.getString("picpath");
        } else {
            picPath = getIntent().getStringExtra("picpath");
        }

        // A fragment the fragment manager already recreated after a configuration change is found
        // by its tag and reused, so it is not added a second time.
        Fragment fragment =  getSupportFragmentManager().findFragmentByTag("clip_fragment");
        if (fragment == null) {
            fragment = PhotoClipFragment.newInstance(picPath);
        }

        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "clip_fragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onClipSuccess(Bitmap bitmap) {
        // The value FileUtil returns for the saved image goes back to the caller as "picpath"; the
        // bitmap is written under the "caochang" name.
        String url = FileUtil.saveBitmap(this, "caochang", bitmap, false);
        Intent intent = new Intent();
        intent.putExtra("picpath", url);
        setResult(RESULT_OK, intent);
        finish();
    }
}
