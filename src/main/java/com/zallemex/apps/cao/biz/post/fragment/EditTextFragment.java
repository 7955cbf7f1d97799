/*
 * Provides the text-post screen. The user types into the inherited editText while a counter shows
 * the length out of 140. Post snapshots the text view as a bitmap, saves a watermarked copy to a
 * folder named after the app, saves the snapshot to a file and hands the text, that path and
 * defaultTag to TextPostActivity. defaultTag travels from newInstance arguments through onCreate
 * into that final call.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.post.TextPostActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ImageUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.jni.bitmap_operations.JniBitmapHolder;

public class EditTextFragment extends EmojiBaseFragment {

    String defaultTag = null;
    /**
     * Holds the snapshot between storeBitmap and getBitmapAndFree; one holder is reused for every
     * post from this fragment.
     */
    JniBitmapHolder bitmapHolder = new JniBitmapHolder();

    public static EditTextFragment newInstance(String defaultTag) {
        EditTextFragment editTextFragment = new EditTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("defaultTag", defaultTag);
        editTextFragment.setArguments(bundle);
        return editTextFragment;
    }

    @InjectView(R.id.length_limit)
    TextView lengthLimit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is set only by newInstance, so the fragment must be created through it.
        defaultTag = this.getArguments().getString("defaultTag");
        UmengStatisticalHelper.onEvent(activity, "post_text_page");
    }

    @OnClick(R.id.post)
    void onPostClick() {
        String text = editText.getText().toString();
        // Empty text only shows a toast; nothing is captured, saved or posted.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(activity, "内容不能为空哦～");
        } else {
            Util.resetKeyboard(activity, editText);
            // The drawing cache is enabled just long enough to read it. The bitmap goes to the
            // holder before disabling, because disabling the cache destroys the cached bitmap.
            editText.setDrawingCacheEnabled(true);
            bitmapHolder.storeBitmap(editText.getDrawingCache());
            editText.setDrawingCacheEnabled(false);
            // The watermarked gallery copy is made from the stored bitmap first; getBitmapAndFree
            // is the last read in this sequence.
            saveScreenshot(bitmapHolder.getBitmap());


            String picPath = FileUtil.saveBitmap(activity, "text_screenshot", bitmapHolder.getBitmapAndFree());
            // If the host is not TextPostActivity, the screenshot is still saved but nothing is
            // posted.
            if (activity instanceof TextPostActivity) {
                ((TextPostActivity) activity).postText(text, picPath, defaultTag);
            }
        }
    }

    /**
     * Decodes the watermark drawable, composes it onto the bitmap, saves the result to a folder
     * named from app_name_en, asks the media scanner to index the file, then recycles the
     * watermark.
     */
    private void saveScreenshot(Bitmap bitmap) {
        Bitmap water = BitmapFactory.decodeResource(activity.getResources(), R.drawable.water_pic_l);
        String path = FileUtil.saveBitmapToFolder(activity, getString(R.string.app_name_en), ImageUtil.addWatermark(bitmap, water), false);
        Uri uri = Uri.parse("file://" + path);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));// let the media scanner index the saved image
        if (water != null && !water.isRecycled()) {
            water.recycle();
        }
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        activity.finish();
        UmengStatisticalHelper.onEvent(activity, "post_text_cancel");
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void updateLengthLimit(Editable editable) {
        // The counter shows the current length against 140, e.g. "hello" → "5/140"; the limit is
        // displayed, not enforced, here.
        lengthLimit.setText(editable.length() + "/140");
    }

    @Override
    void onEmojiButtonClick() {
        super.onEmojiButtonClick();
        // The page-specific event is sent after the parent has toggled the panel.
        UmengStatisticalHelper.onEvent(activity, "post_text_emoji");
    }
}
