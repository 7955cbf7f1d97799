/*
 * Final screen for composing a topic, optionally with an image path passed in. onCreate reads the
 * extras, prefills any default tag and sizes a header to a square of screen width. When there is
 * an image, it loads it and animates the header down to a third of that height. Pulling the swipe
 * layout grows the header by the reported offset. Posting broadcasts the finish-self action so the
 * text screen closes, then broadcasts an add-topic intent with the path, the edited content, the
 * original text and the tag, and closes this screen. The tag and at buttons open a completion
 * screen whose result is appended to the text.
 */
package com.zallemex.apps.cao.biz.post;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Picture;
import com.zallemex.apps.cao.biz.album.PhotoViewActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.search.CompletionActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.util.ViewWrapper;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.UIUtil;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PostTopicActivity extends EmojiFaceActivity implements SwipeRefreshLayout.OnOffSetListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(value = R.id.header_layout)
    View headerLayout;
    @InjectView(value = R.id.photo_view)
    ImageView photoView;
    @InjectView(value = R.id.length)
    TextView lengthLimit;
    @InjectView(value = R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Shrinks the header from full screen width to a third of it; built once in onCreate.
     */
    ObjectAnimator heightAnimator;
    /**
     * The three fields hold the launch extras and are set at the top of onCreate.
     */
    String picPath = null;
    String txt = null;
    String defaultTag = null;

    /**
     * The context must be a FragmentActivity, since it is cast to one to set the fade transition;
     * any other context throws ClassCastException.
     */
    public static void start(Context context, String text, String picPath, String defaultTag) {
        Intent intent = new Intent(context, PostTopicActivity.class);
        intent.putExtra("txt", text);
        intent.putExtra("picpath", picPath);
        intent.putExtra("defaultTag", defaultTag);
        context.startActivity(intent);
        ((FragmentActivity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public Object getData() {
        return null;
    }

    /**
     * Every close path gets the fade transition unless a caller overrides it afterwards.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(value = R.id.cancel)
    void onCancel() {
        finish();
        UmengStatisticalHelper.onEvent(this, "post_cancel");
    }

    /**
     * Does nothing if the user must log in first or the tap repeats too fast.
     */
    @OnClick(value = R.id.post)
    void onPost() {
        if (!Util.needLogin(activity) && !Util.isFastClick()) {
            String txt = editText.getText().toString();
            // Trimmed, so text that is only spaces is rejected with a toast.
            if (TextUtils.isEmpty(txt.trim())) {
                ToastUtil.show(this, "内容不能为空哦～");
            } else {
                // Any screen registered for this action, such as the text screen, closes before
                // the topic is handed off.
                BroadcastUtil.sendAction(activity,
                        "com.zallemex.apps.cao.ACTION_FINISH_SELF");

                // content is the edited text, while txt is the text this screen was launched with;
                // both are sent along with the image path and default tag.
                Intent intent = new Intent("com.zallemex.apps.cao.ACTION_ADD_TOPIC");
                intent.putExtra("picpath", picPath);
                intent.putExtra("content", txt);
                intent.putExtra("txt", PostTopicActivity.this.txt);
                intent.putExtra("defaultTag", PostTopicActivity.this.defaultTag);
                BroadcastUtil.sendBroadcast(activity, intent);
                finish();
                // This call comes after finish's fade override, so the slide-out animation is the
                // one applied.
                overridePendingTransition(R.anim.slide_out_to_bottom, R.anim.retain);
            }
            // Runs whenever the guards pass, even when the content was rejected; the event depends
            // only on the launch text being empty.
            if (TextUtils.isEmpty(PostTopicActivity.this.txt)) {
                UmengStatisticalHelper.onEvent(this, "post_text");
            } else {
                UmengStatisticalHelper.onEvent(this, "post_pic");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_topic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the fields are already set when it runs.
        picPath = getIntent().getStringExtra("picpath");
        txt = getIntent().getStringExtra("txt");
        defaultTag = getIntent().getStringExtra("defaultTag");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it writes to editText.
        fillDefaultTag();
        getActivityHelper().setEnabled(false);

        setupKeyboardListener();

        mSwipeRefreshLayout.setOnOffSetListener((SwipeRefreshLayout.OnOffSetListener) this);
        mSwipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        // Trigger distance of one screen width, so a normal pull only reports offsets to onOffSet.
        mSwipeRefreshLayout.setTriggerDistance(ScreenUtil.getScreenWidth(this));
        mSwipeRefreshLayout.setColorScheme(R.color.transparent, R.color.transparent,
                R.color.transparent, R.color.transparent);
        // Starts as a square of screen width, matching the animator's start value.
        UIUtil.setViewSize(headerLayout, ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenWidth(activity));

        // With a 1080 px wide screen the height goes from 1080 to 360 px over 300 ms.
        heightAnimator = ObjectAnimator.ofInt(new ViewWrapper(headerLayout), "height", ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenWidth(activity) / 3);
        heightAnimator.setDuration(300);
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The keyboard opens only once the header has shrunk, leaving room for the edit
                // text.
                Util.showSoftInput(activity, editText);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Without an image path the header stays full size and the keyboard is not opened here.
        if (!TextUtils.isEmpty(picPath)) {
            ImageLoader.getInstance().displayImage("file://" + picPath, photoView);

            // The 500 ms delay comes before the shrink, so the image is shown at full size first.
            mSwipeRefreshLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    heightAnimator.start();
                }
            }, 500);
        }

        mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the swipe layout after the keyboard is
                // hidden.
                Util.hideSoftInput(activity, editText);
                return false;
            }
        });

        UmengStatisticalHelper.onEvent(this, "post_page");
    }

    /**
     * With default tag "#food" the text becomes "#food " and the cursor is placed at index 6,
     * after the space.
     */
    private void fillDefaultTag() {
        if (!TextUtils.isEmpty(defaultTag)) {
            editText.setText(defaultTag + " ");
            editText.setSelection(editText.getText().length());
            UmengStatisticalHelper.onEvent(this, "post_default_tag");
        }
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void updateLengthLimit(Editable s) {
        // Same counter as the text screen: 30 characters shows "30/140".
        lengthLimit.setText(s.length() + "/140");
    }

    @OnClick(value = R.id.photo_view)
    void onPhotoClick() {
        if (!Util.isFastClick()) {
            Util.hideSoftInput(activity, editText);
            Picture p = new Picture();
            // The local path is made a file URI so the photo viewer can load it like a remote
            // picture.
            p.url = "file://" + picPath;
            PhotoViewActivity.launchPicture(activity, p);
            UmengStatisticalHelper.onEvent(this, "post_click_photo");
        }
    }

    @OnClick(value = R.id.tag)
    void onCompletionTag() {
        // Request code 0 marks a tag result in onActivityResult.
        CompletionActivity.startForResult(this, 0, 0);
        UmengStatisticalHelper.onEvent(this, "post_tag");
    }

    @OnClick(value = R.id.at)
    void onCompletionUser() {
        // Request code 1 marks a user result in onActivityResult.
        CompletionActivity.startForResult(this, 1, 1);
        UmengStatisticalHelper.onEvent(this, "post_at");
    }

    @Override
    void onEmojiButtonClicked() {
        super.onEmojiButtonClicked();
        UmengStatisticalHelper.onEvent(this, "post_emoji");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; for OK the request code picks the prefix.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                String tag = data.getStringExtra("tag");
                // A tag "cats" appends "#cats " at the end, not at the cursor.
                editText.getText().append("#" + tag + " ");
            } else if (requestCode == 1) {
                String nickname = data.getStringExtra("nickname");
                // A nickname "amy" appends "@amy " at the end of the text.
                editText.getText().append("@" + nickname + " ");
            }
        }
    }

    @Override
    public void onOffSet(int offset) {
        // With a 1080 px wide screen and offset 120, the header becomes 360 + 120 = 480 px tall.
        UIUtil.setViewSize(headerLayout, ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenWidth(activity) / 3 + offset);
    }

    @Override
    public void onRefresh() {

    }

    private void showExitDialog() {
        MyDialogFragment dialogFragment = MyDialogFragment.newInstance(0, null, null, "确定退出此次编辑吗？");
        dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == -1) {
                    BroadcastUtil.sendAction(activity,
                            "com.zallemex.apps.cao.ACTION_FINISH_SELF");
                    finish();
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "exit_dialog");
    }

    @Override
    public void onBackPressed() {
        // Back acts exactly like the cancel button, with the fade transition and the cancel event.
        onCancel();
    }
    
}
