/*
 * Composes a post with an optional picture. It restores the text, picture path and default tag,
 * and shows the picture in a header that shrinks by animation and then opens the keyboard. Tags
 * and user mentions are picked through CompletionActivity. When txt is empty the picture upload
 * starts as soon as the view is created, and UploadPictureListener records the result in
 * postTopic.status. onPost fills postTopic and either broadcasts it at once or, while the status
 * is -1, sets sendAfterUpload so the upload callbacks call sendPostTopic, which broadcasts the
 * topic and finishes the host activity.
 */
package com.zallemex.apps.cao.biz.post.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Picture;
import com.zallemex.apps.cao.api.pub.ApiUpload;
import com.zallemex.apps.cao.biz.album.PhotoViewActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.home.adapter.PostTopic;
import com.zallemex.apps.cao.biz.search.CompletionActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.util.ViewWrapper;
import com.zallemex.apps.cao.widget.KeyBoardLinearLayout;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.DialogUtil;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.UIUtil;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class PostFragment extends EmojiBaseFragment implements SwipeRefreshLayout.OnOffSetListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.header_layout)
    View headerLayout;
    @InjectView(R.id.photo_view)
    ImageView photoView;
    @InjectView(R.id.length)
    TextView lengthLimit;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Built in initHeaderAnimator and started by PhotoLoadedListener, so it exists only after
     * onViewCreated.
     */
    ObjectAnimator headerAnimator;
    /**
     * picPath, txt and defaultTag come from the arguments or the saved state and are written back
     * in onSaveInstanceState under the keys picpath, txt and defaultTag.
     */
    String picPath = null;
    String txt = null;
    String defaultTag = null;
    /**
     * Set when the post is tapped while the upload is pending; the upload callbacks then send the
     * post and close the form.
     */
    boolean sendAfterUpload = false;
    /**
     * Shared with UploadPictureListener, which writes its status and the uploaded picPath; onPost
     * fills the other fields before sending.
     */
    PostTopic postTopic = new PostTopic();

    /**
     * Any of the three values may be null; onCreate reads them back with the same keys.
     */
    public static PostFragment newInstance(String txt, String picPath, String defaultTag) {
        PostFragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("txt", txt);
        bundle.putString("picpath", picPath);
        bundle.putString("defaultTag", defaultTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh creation reads the arguments, while a recreation reads the saved bundle instead,
        // so values saved by onSaveInstanceState win over the original arguments.
        if (savedInstanceState == null) {
            picPath = getArguments().getString("picpath");
            txt = getArguments().getString("txt");
            defaultTag = getArguments().getString("defaultTag");
        } else {
            picPath = savedInstanceState.getString("picpath");
            txt = savedInstanceState.getString("txt");
            defaultTag = savedInstanceState.getString("defaultTag");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picpath", picPath);
        outState.putString("txt", txt);
        outState.putString("defaultTag", defaultTag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before fillDefaultTag and the listener setup below, which use the
        // bound views.
        ButterKnife.inject(this, view);
        fillDefaultTag();
        setupKeyboardListener();
        //设置下拉框偏移监听
        mSwipeRefreshLayout.setOnOffSetListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Caps the pull offset at the screen width, so in onOffsetChanged the header grows from a
        // third of the width up to that plus the full width, e.g. from 360 to 1440 px on a 1080 px
        // screen.
        mSwipeRefreshLayout.setMaxOffset(ScreenUtil.getScreenWidth(activity));
        //设置下拉框颜色
        mSwipeRefreshLayout.setColorScheme(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        //设置headerView高度
        UIUtil.setSize(headerLayout, ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenWidth(activity));
        initHeaderAnimator();
        if (!TextUtils.isEmpty(picPath)) {
            ImageLoader.getInstance().displayImage("file://" + picPath, photoView, new PhotoLoadedListener(this));
        }
        // Any touch on the refresh layout hides the keyboard; the listener returns false so the
        // touch still reaches the layout.
        mSwipeRefreshLayout.setOnTouchListener(new HideKeyboardTouchListener(this));

        // The upload starts only when txt is empty; a non-empty txt instead gives the post status
        // 1 in onPost.
        if (TextUtils.isEmpty(txt)) {
            uploadPicture();
        }

        UmengStatisticalHelper.onEvent(activity, "post_page");
    }

    private void initHeaderAnimator() {
        //设置头部高度变化动画
        headerAnimator = ObjectAnimator.ofInt(new ViewWrapper(headerLayout), "height", ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenWidth(activity) / 3);
        headerAnimator.setDuration(300);
        headerAnimator.addListener(new ShowKeyboardAnimatorListener(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_post;
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        // Pops this fragment off the back stack without sending anything.
        Util.hideKeyboard(activity, editText);
        getFragmentManager().popBackStack();
        UmengStatisticalHelper.onEvent(activity, "post_cancel");
    }

    @OnClick(R.id.post)
    void onPost() {
        Util.hideKeyboard(activity, editText);
        // Returns early without posting when Util.checkLoginOrShowDialog or Util.isFastClick
        // returns true.
        if (Util.checkLoginOrShowDialog(activity) || Util.isFastClick()) {
            return;
        }
        String txt = editText.getText().toString();
        // Text made only of whitespace counts as empty and shows a toast; the text that is sent is
        // still the untrimmed one.
        if (TextUtils.isEmpty(txt.trim())) {
            ToastUtil.show(activity, "内容不能为空哦～");
            return;
        }
        // The statistic event depends on the field this.txt, not on the local text just read from
        // the edit text.
        if (TextUtils.isEmpty(this.txt)) {
            UmengStatisticalHelper.onEvent(activity, "post_text");
        } else {
            UmengStatisticalHelper.onEvent(activity, "post_pic");
        }
        // localPath keeps the device path, while picPath is set to the server path by
        // UploadPictureListener on success.
        postTopic.localPath = picPath;
        postTopic.content = txt;
        postTopic.txt = this.txt;
        postTopic.tag = defaultTag;
        // The default tag is also used as targetId.
        postTopic.targetId = defaultTag;
        if (!TextUtils.isEmpty(this.txt)) {
            postTopic.status = 1;
        }
        // The finish-self action is broadcast before the send-or-wait choice, so it goes out in
        // both cases.
        BroadcastUtil.sendAction(activity, "com.zallemex.apps.cao.ACTION_FINISH_SELF");
        // While the upload is pending, a progress dialog is shown and the upload callbacks send
        // the post.
        if (postTopic.status == -1) {
            // Waiting sets only the flag; sendPostTopic runs later from onSuccess or onFailure,
            // and onFailure sends with status 2.
            sendAfterUpload = true;
            DialogUtil.showProgressDialog(activity, "正在上传槽图...");
        } else {
            sendPostTopic();
        }
    }

    private void fillDefaultTag() {
        if (!TextUtils.isEmpty(defaultTag)) {
            // For example, defaultTag "cats" gives "#cats " with the cursor at 6, after the
            // trailing space.
            editText.setText("#" + defaultTag + " ");
            editText.setSelection(editText.getText().length());
        }
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChange(Editable editable) {
        // Only a counter: 23 characters show "23/140", and nothing here stops input past 140.
        lengthLimit.setText(editable.length() + "/140");
    }

    @OnClick(R.id.photo_view)
    void onPhotoClick() {
        // Fast repeated taps are dropped before the keyboard is hidden and the viewer is launched.
        if (Util.isFastClick()) {
            return;
        }
        Util.hideKeyboard(activity, editText);
        Picture picture = new Picture();
        // Shows the local file, not the uploaded copy.
        picture.src = "file://" + picPath;
        PhotoViewActivity.launchPicture(activity, picture);
        UmengStatisticalHelper.onEvent(activity, "post_click_photo");
    }

    @OnClick(R.id.tag)
    void onCompletionTag() {
        Intent intent = new Intent(activity, CompletionActivity.class);
        // Type 0 asks CompletionActivity for a tag, and request code 0 routes its result in
        // onActivityResult.
        intent.putExtra("type", 0);
        startActivityForResult(intent, 0);
        UmengStatisticalHelper.onEvent(activity, "post_tag");
    }

    @OnClick(R.id.at)
    void onCompletionUser() {
        Intent intent = new Intent(activity, CompletionActivity.class);
        // Type 1 asks for a user, and request code 1 routes its result in onActivityResult.
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1);
        UmengStatisticalHelper.onEvent(activity, "post_at");
    }

    @Override
    void onEmojiButtonClick() {
        super.onEmojiButtonClick();
        UmengStatisticalHelper.onEvent(activity, "post_emoji");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = this.activity;
        // Only RESULT_OK results are used. The extras are appended at the end of the text, not at
        // the cursor: tag "cats" appends "#cats " and nickname "ann" appends "@ann ".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                String tag = data.getStringExtra("tag");
                editText.getText().append("#" + tag + " ");
            } else if (requestCode == 1) {
                String nickname = data.getStringExtra("nickname");
                editText.getText().append("@" + nickname + " ");
            }
        }
    }

    @Override
    public void onOffsetChanged(int offset) {
        // The header height follows the pull as a third of the width plus the offset, e.g. 360 +
        // 200 = 560 px on a 1080 px screen.
        UIUtil.setSize(headerLayout, ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenWidth(activity) / 3 + offset);
    }

    @Override
    public void onRefresh() {
    }

    private void showExitDialog() {
        MyDialogFragment dialog = MyDialogFragment.newInstance(0, null, null, "确定退出此次编辑吗？");
        // ExitDialogClickListener broadcasts the finish actions only for the positive button.
        dialog.setOnClickListener(new ExitDialogClickListener(this));

        dialog.show(getChildFragmentManager(), "exit_dialog");
    }

    /**
     * 上传本地图片到服务器
     */
    private void uploadPicture() {
        File file = new File(picPath);
        // When the file is missing, the method returns without uploading and leaves
        // postTopic.status unchanged.
        if (file == null || !file.exists()) {
            return;
        }
        ApiUpload mApiUpload = new ApiUpload("tucao", file);

        // The result goes to UploadPictureListener, which updates postTopic and may send the post.
        mApiUpload.request(activity, null, false, false, new UploadPictureListener(this));
    }

    /**
     * 发送上传事件, then closes the form
     */
    final void sendPostTopic() {
        Intent intent = new Intent("com.zallemex.apps.cao.ACTION_ADD_TOPIC");
        Bundle bundle = new Bundle();
        // The status is set to -1 just before the topic is parceled, so the broadcast topic
        // carries -1.
        postTopic.status = -1;
        bundle.putParcelable("posttopic", postTopic);
        intent.putExtras(bundle);
        BroadcastUtil.send(activity, intent);
        // finish closes the whole host activity, not just this fragment, using the
        // slide-out-to-bottom transition.
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_out_to_bottom, R.anim.retain);
    }

    @Override
    public void setupKeyboardListener() {
        keyBoardLinearLayout.setOnSoftKeyboardListener(new SoftKeyboardListener(this));
    }

    static class PhotoLoadedListener extends SimpleImageLoadingListener {
        final PostFragment fragment;

        PhotoLoadedListener(PostFragment fragment) {
            this.fragment = fragment;
        }

        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Starts the header shrink only after the bitmap has loaded; the animator's end
            // listener then shows the keyboard.
            fragment.headerAnimator.start();
        }
    }

    static class HideKeyboardTouchListener implements View.OnTouchListener {
        final PostFragment fragment;

        HideKeyboardTouchListener(PostFragment fragment) {
            this.fragment = fragment;
        }

        public boolean onTouch(View v, MotionEvent event) {
            Util.hideKeyboard(fragment.activity, fragment.editText);
            return false;
        }
    }

    static class ShowKeyboardAnimatorListener extends AnimatorListenerAdapter {
        final PostFragment fragment;

        ShowKeyboardAnimatorListener(PostFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Util.showKeyboard(fragment.activity, fragment.editText);
        }
    }

    static class ExitDialogClickListener implements MyDialogFragment.OnClickListener {
        final PostFragment fragment;

        ExitDialogClickListener(PostFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(DialogInterface dialog, int which) {
            // Any button other than the positive one does nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                BroadcastUtil.sendAction(fragment.activity, "com.zallemex,apps.cao.ACTION_FINISH_SENDTOPIC");
                BroadcastUtil.sendAction(fragment.activity, "com.zallemex.apps.cao.ACTION_FINISH_SELF");
            }
        }
    }

    static class UploadPictureListener implements ApiListener<ApiUpload> {
        final PostFragment fragment;

        UploadPictureListener(PostFragment fragment) {
            this.fragment = fragment;
        }

        public void onSuccess(com.zallemex.apps.cao.api.pub.ApiUpload e) {
            // Dismisses any progress dialog from onPost and marks status 1; the server path taken
            // is that of the first uploaded file.
            L.info("图片预上传成功");
            DialogUtil.dismissProgressDialog(fragment.activity);
            fragment.postTopic.status = 1;
            if (e.uploadedFiles.size() > 0) {
                String picid = e.uploadedFiles.get(0).path;
                fragment.postTopic.picPath = picid;
                // Sends only when onPost is already waiting; otherwise the status and path stay in
                // postTopic, and a later onPost sees a status other than -1 and sends directly.
                if (fragment.sendAfterUpload) {
                    fragment.sendPostTopic();
                }
            }
        }

        public void onFailure(com.zallemex.apps.cao.api.pub.ApiUpload e) {
            // Failure marks status 2, which is not -1, so a later onPost sends directly, and a
            // post that is already waiting is sent now.
            L.info("图片预上传失败");
            DialogUtil.dismissProgressDialog(fragment.activity);
            fragment.postTopic.status = 2;
            if (fragment.sendAfterUpload) {
                fragment.sendPostTopic();
            }
        }
    }

    static class SoftKeyboardListener implements KeyBoardLinearLayout.OnSoftKeyboardListener {
        final PostFragment fragment;

        SoftKeyboardListener(PostFragment fragment) {
            this.fragment = fragment;
        }

        public void onKeyboardShown() {
            // Records the visible keyboard and moves focus to editText; commitAllowingStateLoss
            // lets the hide go through even after the state has been saved.
            L.debug("键盘弹起==============>");
            fragment.keyboardVisible = true;
            fragment.editText.requestFocus();
            //键盘事件弹起，隐藏掉表情页
            if (fragment.expressionFragment != null && fragment.expressionFragment.isVisible()) {
                fragment.getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).hide(fragment.expressionFragment).commitAllowingStateLoss();
            }
        }

        public void onKeyboardHidden() {
            L.debug("键盘收起==============>");
            fragment.keyboardVisible = false;
        }
    }
}
