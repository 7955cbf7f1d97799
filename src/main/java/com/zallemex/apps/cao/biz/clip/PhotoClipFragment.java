/*
 * Loads the picture at picPath, decoded to the screen's shorter side, into two views: the pannable
 * ClipSquareImageView and a plain lockedImageView. The lock checkbox picks which one is visible.
 * Confirm takes a bitmap from the visible mode and passes it through JniBitmapHolder to the host's
 * OnClipSuccessListener. Cancel finishes the host with RESULT_CANCELED. picPath comes from the
 * arguments and is saved and restored across recreation.
 */
package com.zallemex.apps.cao.biz.clip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.ImageUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.Util;
import com.jni.bitmap_operations.JniBitmapHolder;
import com.nostra13.universalimageloader.utils.L;

public class PhotoClipFragment extends BaseFragment {

    @InjectView(R.id.clip_image_view)
    protected ClipSquareImageView clipSquareImageView;

    String picPath = null;

    /**
     * The path goes into the arguments, so it is still there when the system recreates the
     * fragment.
     */
    public static PhotoClipFragment newInstance(String picPath) {
        PhotoClipFragment fragment = new PhotoClipFragment();
        Bundle args = new Bundle();
        args.putString("picpath", picPath);
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoClipFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_clip;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only when the host implements OnClipSuccessListener; otherwise
        // confirm builds the bitmap but delivers it nowhere.
        if (activity instanceof OnClipSuccessListener)
            listener = (OnClipSuccessListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored state takes precedence over the original arguments.
        if (savedInstanceState == null) {
            picPath = getArguments().getString("picpath");
        } else {
            picPath = savedInstanceState.getString("picpath");
        }
    }

    OnClipSuccessListener listener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picpath", picPath);
    }

    @InjectView(R.id.lock)
    CheckBox lockBox;

    @InjectView(R.id.locked_image)
    ImageView lockedImageView;

    /**
     * Each confirm stores one bitmap here, and getBitmapAndFree takes it straight back out for the
     * listener.
     */
    JniBitmapHolder bitmapHolder = new JniBitmapHolder();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before the views are touched below.
        ButterKnife.inject(this, view);

        // With an empty path nothing is decoded and both views stay blank.
        if (!TextUtils.isEmpty(picPath)) {
            int w = ScreenUtil.getScreenWidth(activity);
            int h = ScreenUtil.getScreenHeight(activity);
            // Both sizes become the shorter screen side, so the decode target is square. Example:
            // 1080x1920 gives 1080x1080.
            if(w <h ) h = w;
            else w = h;
            L.i(tag, "width|height=========>" + w + "|" + w);

            Bitmap b = ImageUtil.decodeBitmap(picPath, w, w);

            // The same bitmap object is shown in both views.
            lockedImageView.setImageBitmap(b);

            clipSquareImageView.setImageBitmap(b);
        }


    }

    @OnClick(R.id.cancel)
    void onCancel() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @OnClick(R.id.confirm)
    void onNextStep() {
        if (Util.isFastDoubleClick()) {
            return;
        }
        // In locked mode the result is the drawing cache of the whole locked view, which includes
        // the background colour chosen by onSwitchBg. The cache is switched off again after
        // storing.
        if(lockBox.isChecked()) {
            lockedImageView.setDrawingCacheEnabled(true);
            bitmapHolder.storeBitmap(lockedImageView.getDrawingCache());
            lockedImageView.setDrawingCacheEnabled(false);
        } else {
            // Otherwise the result is the crop square from the pannable view.
            bitmapHolder.storeBitmap(clipSquareImageView.getClippedBitmap());
        }

        if (listener != null) {
            listener.onClipSuccess(bitmapHolder.getBitmapAndFree());
        }
    }

    @OnCheckedChanged(R.id.lock)
    void onSwitchImage(boolean lock) {
        // INVISIBLE keeps the hidden view's layout size, so the crop geometry does not change when
        // switching.
        if (lock) {
            clipSquareImageView.setVisibility(View.INVISIBLE);
            lockedImageView.setVisibility(View.VISIBLE);
        } else {
            lockedImageView.setVisibility(View.INVISIBLE);
            clipSquareImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Even counts set white and odd counts set black, so the first tap gives white.
     */
    int bgToggleCount = 0;

    @OnClick(R.id.locked_image)
    void onSwitchBg() {
        if(bgToggleCount % 2 == 0) {
            lockedImageView.setBackgroundResource(R.color.white);
        } else {
            lockedImageView.setBackgroundResource(R.color.black);
        }
        bgToggleCount ++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("PhotoClipFragment.onHiddenChanged hidden==>"+hidden);
    }

    public static interface OnClipSuccessListener {
        void onClipSuccess(Bitmap bmp);
    }

}
