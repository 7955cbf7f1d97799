/*
 * Screen for writing a text-only post. On post it renders the edit text into a bitmap, saves that
 * image to a file and opens PostTopicActivity with the text, the image path and the tag received
 * at launch. It registers a receiver for the finish-self broadcast in onCreate and removes it in
 * onDestroy. That lets the next screen close it once a topic is sent. A counter shows the typed
 * length against 140.
 */
package com.zallemex.apps.cao.biz.post;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.jni.bitmap_operations.JniBitmapHolder;

public class PostTextActivity extends EmojiFaceActivity {

    @InjectView(value = R.id.length_limit)
    TextView lengthLimit;
    /**
     * Holds the screenshot bitmap outside the view between capture and saving; getBitmapAndFree
     * hands it back and releases the held copy.
     */
    JniBitmapHolder bitmapHolder = new JniBitmapHolder();

    /**
     * The tag is stored under the "defaultTag" extra, which onPost reads back and passes on.
     */
    public static void start(Activity activity, String defaultTag) {
        Intent intent = new Intent(activity, PostTextActivity.class);
        intent.putExtra("defaultTag", defaultTag);
        activity.startActivity(intent);
    }

    @Override
    public Object getData() {
        return null;
    }

    @OnClick(value = R.id.post)
    void onPost() {
        // The text is checked untrimmed: a null or zero-length value shows a toast and nothing
        // else happens.
        String content = editText.getText().toString();
        String defaultTag = getIntent().getStringExtra("defaultTag");
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "内容不能为空哦～");
        } else {
            // The keyboard is hidden before capture, so it is not showing while the screenshot is
            // taken and the next screen opens.
            Util.hideSoftInput(activity, editText);
            // Enabling the cache makes getDrawingCache return a bitmap of the edit text as drawn;
            // it is stored before the cache is disabled, because disabling drops that cached
            // bitmap.
            editText.setDrawingCacheEnabled(true);   //画缓存
            bitmapHolder.storeBitmap(editText.getDrawingCache());
            editText.setDrawingCacheEnabled(false);
            // The saved file's path, the raw text and the launch tag become the "picpath", "txt"
            // and "defaultTag" extras of the next screen.
            PostTopicActivity.start(this, content, FileUtil.saveBitmap(this, "text_screenshot", bitmapHolder.getBitmapAndFree()), defaultTag);
        }
    }

    @OnClick(value = R.id.cancel)
    void onCancel() {
        finish();
        UmengStatisticalHelper.onEvent(this, "post_text_cancel");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityHelper().setEnabled(false);

        // PostTopicActivity sends this action when a topic is posted, so this screen closes along
        // with it.
        BroadcastUtil.registerReceiver(this, finishReceiver, "com.zallemex.apps.cao.ACTION_FINISH_SELF");

        UmengStatisticalHelper.onEvent(this, "post_text_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; the receiver must not outlive the activity.
        BroadcastUtil.unregisterReceiver(this, finishReceiver);
    }

    BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void updateLengthLimit(Editable s) {
        // Display only: typing 12 characters shows "12/140", and nothing here stops input past
        // 140.
        lengthLimit.setText(s.length() + "/140");
    }

    @Override
    void onEmojiButtonClicked() {
        super.onEmojiButtonClicked();
        UmengStatisticalHelper.onEvent(this, "post_text_emoji");
    }
}
