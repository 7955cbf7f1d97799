/*
 * Shows one topic with its barrage overlay and lets the user like it, follow its author, share it,
 * reply to barrages and post a new barrage. onViewCreated reads the launch extras or a link id,
 * wires the input listeners, and then either fetches the topic or shows a passed-in one. showTopic
 * fills the header views, pins any reply targets as highlighted barrage views and builds the reply
 * popup. Typing creates a draggable draft view whose position and veer live in draftBarrage, and
 * onPostClick sends that draft and broadcasts the updated topic. The click, touch and text
 * handlers all read and change topic, replyBarrage, quickView, draftBarrage and keyboardVisible.
 */
package com.zallemex.apps.cao.biz.detail.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.barrage.ApiBarrageCreate;
import com.zallemex.apps.cao.api.model.Barrage;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.system.ApiSystemRecommend;
import com.zallemex.apps.cao.api.topic.ApiTopicDigg;
import com.zallemex.apps.cao.api.topic.ApiTopicShow;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionFragment;
import com.zallemex.apps.cao.biz.expression.fragment.ExpressionRecentsRecycleFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.pop.ReplyPopWindow;
import com.zallemex.apps.cao.biz.pop.TopicSharePopWindow;
import com.zallemex.apps.cao.biz.post.fragment.EmojiBaseFragment;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.util.LinkUtil;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.widget.BarrageGroupView;
import com.zallemex.apps.cao.widget.BarrageSwitch;
import com.zallemex.apps.cao.widget.BarrageView;
import com.zallemex.apps.cao.widget.TopicFollowButton;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconRecents;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Implements EmojiconRecents so that emoji picks can be forwarded to the recent-emoji child
 * fragment.
 */
public class TopicDetailFragment extends EmojiBaseFragment implements EmojiconRecents {

    @InjectView(R.id.barrage_group)
    BarrageGroupView barrageGroupView;
    @InjectView(R.id.image)
    ImageView imageView;
    @InjectView(R.id.txt)
    TextView txtView;
    @InjectView(R.id.nickname)
    TextView nameView;
    @InjectView(R.id.avatar)
    ImageView avatarView;
    @InjectView(R.id.vip)
    ImageView vipFlag;
    @InjectView(R.id.content)
    TextView contentView;
    @InjectView(R.id.pubtime)
    TextView pubtimeView;
    @InjectView(R.id.caonum)
    TextView caoNumView;
    @InjectView(R.id.btn_post)
    Button quick_post;
    @InjectView(R.id.image_progress)
    ProgressBar progressBar;
    @InjectView(R.id.follow)
    TopicFollowButton follow;
    @InjectView(R.id.scroll_view)
    ScrollView scrollView;
    @InjectView(R.id.topic_layout)
    View topicLayout;
    @InjectView(R.id.recent_toggle)
    TextView toggle;
    @InjectView(R.id.recent_wrap)
    LinearLayout recent_wrap;
    @InjectView(R.id.indicate)
    ImageView indicate;
    @InjectView(R.id.system_recommend)
    View systemRecommend;
    @InjectView(R.id.like)
    TextView likeNum;
    @InjectView(R.id.btn_topic_like)
    ImageButton likeButton;
    @InjectView(R.id.topic_switch)
    BarrageSwitch barrageSwitch;
    /**
     * repliedView and replyView pin the reply targets. quickView is the draft being typed and is
     * null while the input is empty. optionView marks the barrage last tapped.
     */
    BarrageView repliedView, replyView, quickView, optionView;
    Topic topic;
    // 当前弹幕
    Barrage replyBarrage, repliedBarrage, draftBarrage;

    ReplyPopWindow replyPopWindow;
    TopicSharePopWindow sharePopWindow;

    /**
     * Read from the launch extras. A non-zero topicId makes onViewCreated load the topic from the
     * server, and cid and bcid are sent with that request.
     */
    int topicId = 0, cid = 0, bcid = 0;
    boolean isOptionShowing = false;
    boolean showSoftInput = false;
    boolean isQuickPost = false;
    // 发送后清空输入框时跳过一次TextChange事件
    boolean keepDraft = true;

    /**
     * Tracks whether the recent-emoji strip is expanded. The four animators are built on first use
     * and reused afterwards.
     */
    private boolean expanded = false;
    ObjectAnimator expandAnimator, expandIndicatorAnimator, collapseAnimator, collapseIndicatorAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_detail;
    }

    @Override
    public void onFaceItemClick(int position, String pack, String faceName, String facePath) {
        // Inserts the chosen face into the input at size 35.
        ExpressionFragment.insertFaceImage(editText, activity, pack, faceName, facePath, 35);
        // The event label joins pack and face name; for example pack "a" and face "b" give
        // "[a/b]".
        UmengStatisticalHelper.onEventWithLabel(activity, "emoji", "[" + pack + "/" + faceName + "]");
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to happen before any of the view fields below are read.
        ButterKnife.inject(this, view);

        // Any key missing from the extras leaves its default of 0, false or null.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            Bundle bundle = activity.getIntent().getExtras();
            topic = bundle.getParcelable("bean");
            topicId = bundle.getInt("id", 0);
            replyBarrage = bundle.getParcelable("replyBarrage");
            repliedBarrage = bundle.getParcelable("repliedBarrage");
            showSoftInput = bundle.getBoolean("showSoftInput", false);
            isQuickPost = bundle.getBoolean("isQuickPost", false);
            cid = bundle.getInt("cid", 0);
            bcid = bundle.getInt("bcid", 0);
        }

        // Falls back to the "id" parameter of the launching link when the extras gave none. A
        // non-numeric value such as "abc" throws, and the id is reset to 0 so the code below
        // treats the topic as absent.
        if (topicId == 0) {
            try {
                if (!TextUtils.isEmpty(LinkUtil.getSchemeParam(activity, "id")))
                    topicId = Integer.parseInt(LinkUtil.getSchemeParam(activity, "id"));
            } catch (NumberFormatException e) {
                topicId = 0;
                e.printStackTrace();
            }
        }

        // keyboardVisible starts from the launch flag. The handlers below use it to decide whether
        // a tap hides the keyboard or clears reply state.
        keyboardVisible = showSoftInput;

        // hide the emoji panel or the keyboard if shown, otherwise clear the reply state
        barrageGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap closes the emoji panel first if it is open. Otherwise it hides the
                // keyboard, and only when neither is showing does it reset the input and reply
                // state.
                if (expressionFragment!=null && expressionFragment.isVisible()) {
                    getChildFragmentManager().beginTransaction().hide(expressionFragment).commitAllowingStateLoss();
                    return;
                }
                if (keyboardVisible) {
                    Util.hideKeyboard(activity, editText);
                } else {
                    // When nothing is typed, this resets a reply hint back to the default; a typed
                    // draft is left alone.
                    if (quickView == null)
                        clearQuickInput();
                    clearReply();
                }
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardVisible) {
                    Util.hideKeyboard(activity, editText);
                }
                // Returning false lets the scroll view go on scrolling after the keyboard is
                // hidden.
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first non-empty text creates the draft view at a random spot: x in [0,1) and
                // y in [0,0.2). For example, a random value of 0.5 gives y 0.1. veer starts at 3,
                // and later edits only update the content.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (quickView == null) {
                        quickView = new BarrageView(activity);
                        quickView.setThemeHighlight(true);

                        draftBarrage = new Barrage();
                        draftBarrage.content = s.toString();
                        draftBarrage.user = User.getUserInfo(activity);
                        draftBarrage.x = (float) Math.random();
                        draftBarrage.y = (float) Math.random() * 0.2f;
                        draftBarrage.veer = 3;

                        quickView.setBarrage(draftBarrage);
                        quickView.setOnTouchListener(new TucaoViewTouchImpl(quickView));
                        barrageGroupView.attachView(quickView);
                    }
                    if (keepDraft) {
                        draftBarrage.content = s.toString();
                        quickView.setBarrage(draftBarrage);
                    }
                    // The post button is enabled only while the input holds text.
                    quick_post.setEnabled(true);
                } else {
                    // Right after a send, keepDraft is false, so the draft view stays on the
                    // overlay as the posted barrage instead of being detached.
                    if (keepDraft) {
                        barrageGroupView.detachView(quickView);
                        quickView = null;
                    }
                    quick_post.setEnabled(false);
                }
                // The reset means the skip covers exactly one text change.
                keepDraft = true;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 发送弹幕
                    onPostClick();
                }
                return false;
            }
        });

        // A non-zero id wins over a passed topic, so the server copy is shown. With neither, a
        // toast appears and the screen closes after 500 ms.
        if (topicId != 0)
            loadTopic();
        else if (topic != null)
            showTopic(topic);
        else {
            barrageGroupView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(activity, "\u62b1\u6b49\uff0c\u5f53\u524d\u69fd\u56fe\u4e0d\u5b58\u5728");
                    activity.finish();
                }
            }, 500);
        }

        setupKeyboardListener();

        // 最近使用
        initRecentEmoji();

        // topic may still be null here while it loads from the server; showTopic binds the switch
        // again with the loaded topic.
        barrageSwitch.bind(barrageGroupView, topic, false);

        UmengStatisticalHelper.onEvent(activity, "topic_dedail_page");

        // Registered here and unregistered in onDestroy, so follow changes reported elsewhere
        // update the follow button.
        BroadcastUtil.registerReceiver(activity, followReceiver, "com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted expand work is dropped and the receiver removed before the references are
        // cleared.
        recent_wrap.removeCallbacks(expandRunnable);
        BroadcastUtil.unregisterReceiver(activity, followReceiver);
        // Clearing these fields stops the destroyed fragment from holding the overlay, the topic
        // and the reply barrages.
        barrageGroupView = null;
        topic = null;
        barrageSwitch = null;
        topicLayout= null;
        repliedBarrage = null;
        replyBarrage = null;
        System.gc();
    }

    public void showTopic(Topic bean) {
        ImageLoader.getInstance().displayImage(bean.user.avatar.src, avatarView);
        vipFlag.setVisibility((bean.user.isvip) ? View.VISIBLE : View.GONE);

        // A topic without txt is shown as an image with a progress bar. Otherwise only the text
        // view is shown.
        if (TextUtils.isEmpty(bean.txt)) {
            txtView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            String imageUrl = bean.isusenativeimg ? "file://" + bean.pic.src : bean.pic.src;
            ImageLoader.getInstance().displayImage(imageUrl,
                    imageView,
                    DisplayImageOptionsHelper.getOptions(R.drawable.default_loading_img),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    },
                    new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String url, View view, int current, int total) {
                            // The maximum is reset on every update, so the bar follows the total
                            // the loader reports.
                            progressBar.setMax(total);
                            progressBar.setProgress(current);
                        }
                    });
        } else {
            imageView.setVisibility(View.GONE);
            txtView.setVisibility(View.VISIBLE);
            txtView.setText(bean.txt);
        }
        contentView.setText(bean.content);
        // Linkify is deferred with post, so it runs after the current UI pass has handled the new
        // text.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                LinkUtil.linkify(contentView);
            }
        });

        nameView.setText(bean.user.nickname);
        pubtimeView.setText(bean.pubtime);
        caoNumView.setText(bean.caonum + "\u5f39\u5e55");
        follow.setUser(bean.user);
        likeNum.setText(bean.diggnum+"\u8d5e");
        // The overlay gets its highlighted barrages and topic id before the first page of barrages
        // is requested.
        barrageGroupView.setHighlightBarrages(bean.topcao);
        barrageGroupView.setTopicId(bean.id);
        barrageGroupView.loadNextPage();

        // 初始化当前弹幕
        if (bean.caoone != null && bean.caoone.id != 0)
            replyBarrage = bean.caoone;

        // A server-sent caoone with a non-zero id replaces the barrage from the extras. Either way
        // it is pinned as highlighted and the hint becomes "@nickname", so the next post replies
        // to it.
        if (replyBarrage != null) {
            replyView = new BarrageView(activity);
            replyView.setThemeHighlight(true);
            replyView.setBarrage(replyBarrage);
            barrageGroupView.attachView(replyView);
            editText.setHint("@" + replyBarrage.user.nickname);
        }

        // 初始化被回复的弹幕
        if (bean.bcaoone != null && bean.bcaoone.id != 0)
            repliedBarrage = bean.bcaoone;

        // The barrage being replied to is pinned the same way but leaves the hint unchanged.
        if (repliedBarrage != null) {
            repliedView = new BarrageView(activity);
            repliedView.setThemeHighlight(true);
            repliedView.setBarrage(repliedBarrage);
            barrageGroupView.attachView(repliedView);
        }

        initReplyPopWindow();

        // bind barrage & topic
        barrageSwitch.bind(barrageGroupView, bean, false);

        // Only the liked state is applied here; an isdigg of 0 leaves the button as laid out.
        if (bean.isdigg == 1) {
            likeButton.setSelected(true);
        }
    }

    public void loadTopic() {
        // Fetches the topic by topicId, cid and bcid, showing a progress message while the request
        // runs.
        new ApiTopicShow(topicId, cid, bcid).getRequest(activity, "\u83b7\u53d6\u5f39\u5e55\u8be6\u60c5\u4e2d...", true, false, new ApiListener<ApiTopicShow>() {
            @Override
            public void onSuccess(ApiTopicShow result) {
                topic = result.topic;
                // A successful answer with no topic is treated like a deleted one: a toast appears
                // and the screen closes 500 ms later.
                if (topic == null) {
                    ToastUtil.showToast(activity, "\u69fd\u56fe\u5df2\u88ab\u5220\u9664");
                    barrageGroupView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, 500);
                } else {
                    showTopic(topic);
                }
            }

            @Override
            public void onError(ApiTopicShow result) {
                // e.g. the server's "deleted" answer for a topic that is gone
                ToastUtil.showToast(activity, result.getErrorMessage());
                // Closes the screen 500 ms after the error toast.
                barrageGroupView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, 500);
            }
        });
    }

    /**
     * Sets up the reply popup and the barrage click listener.
     */
    public void initReplyPopWindow() {

        // A new popup is built on each call, and its callbacks act on this fragment's input and
        // reply state.
        replyPopWindow = new ReplyPopWindow(activity);
        replyPopWindow.setReplyListener(new ReplyPopWindow.OnReplyListener() {

            @Override
            public void onGoProfile(Barrage barrage) {
                if (!Util.isFastDoubleClick()) {
                    ProfileActivity.launch(activity, barrage.user.userid);
                    UmengStatisticalHelper.onEvent(activity, "go_profile");
                }
            }

            @Override
            public void onReplyUser(Topic topic, Barrage barrage) {
                // 先过滤未登录状态
                if (!Util.isLoggedIn(activity)) {
                    LoginActivity.startLoginWithJump(activity, false);
                    return;
                }
                // replyBarrage makes onPostClick send its id as the reply target. setReplyHint
                // also clears the input, which, with keepDraft true, detaches any draft view
                // through the text watcher.
                replyBarrage = barrage;
                setReplyHint(barrage.user.nickname);

                // The keyboard is opened 500 ms later, through the same guarded handler as the
                // input button.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onShowSoftKeyClick();
                    }
                }, 500);
                UmengStatisticalHelper.onEvent(activity, "reply_cao");
            }
       });

        barrageGroupView.setOnBarrageOptionListener(new BarrageGroupView.OnBarrageOptionListener() {
            @Override
            public void onBarrageClick(Barrage barrage) {
                // Taps are ignored while isOptionShowing is true.
                if (isOptionShowing)
                    return;
                // hide the soft keyboard
                Util.hideKeyboard(activity, editText);
                // hide the emoji panel
                if (expressionFragment!=null && expressionFragment.isVisible())
                    getChildFragmentManager().beginTransaction().hide(expressionFragment).commitAllowingStateLoss();

                // Tapping a barrage drops the reply state and any typed draft before the tapped
                // one is marked.
                clearReply();
                clearQuickInput();
                if (optionView == null) {
                    optionView = new BarrageView(activity);
                    optionView.setThemeHighlight(true);
                }
                // The single reused optionView is detached before it is attached again, so it
                // moves to the new barrage and is never attached twice.
                barrageGroupView.detachView(optionView);
                optionView.setBarrage(barrage);
                barrageGroupView.attachView(optionView);

                replyPopWindow.setBarrage(barrage);
                replyPopWindow.setTopic(topic);
                // A tap while the popup is open closes it instead of showing it again.
                if (!replyPopWindow.isShowing())
                    replyPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                else
                    replyPopWindow.dismiss();
            }

            @Override
            public void onBarragesShown(int total, ArrayList<Barrage> barrages) {
                // Negative totals become 0; for example, -1 shows as 0.
                if (total < 1)
                    total = 0;
                if (topic == null)
                    return;
                topic.caonum = total;
                caoNumView.setText(total + "\u5f39\u5e55");
                // The cached barrage list is replaced and the topic is broadcast, so listeners get
                // the new count and list.
                topic.cao.clear();
                topic.cao.addAll(barrages);
                broadcastTopicUpdate(topic);
            }
        });
    }

    /**
     * With keepDraft true, clearing the text also detaches quickView through the text watcher.
     */
    final void clearQuickInput() {
        editText.getText().clear();
        editText.setHint("\u6765\u4e00\u53d1...");
    }

    private void setReplyHint(String nickname) {
        editText.getText().clear();
        editText.setHint("@"+nickname);
    }

    @OnClick(R.id.avatar)
    void onAvatarClick() {
        if (!Util.isFastDoubleClick()) {
            if (topic != null && topic.user != null)
                ProfileActivity.launch(activity, topic.user.userid);
            UmengStatisticalHelper.onEvent(activity, "detail_go_profile");
        }
    }

    @OnClick(R.id.follow)
    void onFollowClick() {
        // Follows only when needLogin reports false and the topic's author is known.
        if (!Util.needLogin(activity) && topic != null && topic.user != null) {
            follow.performFollow();
            UmengStatisticalHelper.onEvent(activity, "detail_follow");
        }
    }

    @OnClick(R.id.btn_post)
    void onPostClick() {
        // nothing typed yet, so there is no draft barrage to send
        if (quickView == null)
            return;
        // The draft view stays disabled while the request runs and is re-enabled on error.
        quickView.setEnabled(false);
        // The content is read from the draft view before the input is cleared below.
        String content = quickView.content.getText().toString();
        if (topic == null || draftBarrage == null)
            return;
        Util.hideKeyboard(activity, editText);
        // Set before clearing, so the watcher keeps quickView attached as the sent barrage.
        keepDraft = false;
        editText.getText().clear();
        editText.clearFocus();
        // Sends the draft's position and veer. The reply id is 0 when there is no reply target.
        new ApiBarrageCreate(topic.id, content, draftBarrage.x, draftBarrage.y, draftBarrage.veer, replyBarrage != null ? replyBarrage.id : 0).postRequest(activity, null, false, new ApiListener() {
            @Override
            public void onSuccess(ApiBase result) {
                if (topic != null) {
                    // The count is raised locally; for example, 12 becomes 13 without a reload.
                    ++topic.caonum;
                    caoNumView.setText(topic.caonum + "\u5f39\u5e55");
                }
                if (topic != null && topic.cao != null) {
                    topic.cao.add(draftBarrage);
                    broadcastTopicUpdate(topic);
                }
                // Dropping the reference makes the next typed character start a new draft, while
                // the sent view stays on the overlay.
                quickView = null;

                // Screens opened for a quick post or a reply close once the barrage is sent.
                if (isQuickPost)
                    activity.finish();
                if (replyBarrage != null)
                    activity.finish();
            }

            @Override
            public void onError(ApiBase result) {
                quickView.setEnabled(true);
            }
        });
        UmengStatisticalHelper.onEvent(activity, "post_cao");
    }

    /**
     * Receivers get the whole topic as a parcel under "bean", with the action string set on the
     * intent.
     */
    final void broadcastTopicUpdate(Topic topic) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", topic);
        intent.putExtras(bundle);
        intent.setAction("com.zallemex.apps.cao.ACTION_ADD_CAO");
        BroadcastUtil.sendBroadcast(activity, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the share popup.
        sharePopWindow.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_option)
    void onOptionClick() {
        // Repeated taps within the double-tap guard are dropped.
        if (Util.isFastDoubleClick()) return;

        if (topic == null) return;

        // check user login status
        if (Util.needLogin(activity))
            return;

        if (sharePopWindow == null)
            sharePopWindow = new TopicSharePopWindow(activity);

        String userId = SharePreferenceUtil.getUid(activity);
        // The publisher check compares the stored uid with the author's userid, and the popup
        // receives the result.
        boolean isTopicPublisher = topic.user.userid.equals(userId);

        sharePopWindow.setTopic(topic, isTopicPublisher, topicLayout);
        if (!sharePopWindow.isShowing()) {
            // A topic without txt shares via prepareShareText. A text topic shares a bitmap
            // snapshot of topicLayout.
            if (TextUtils.isEmpty(topic.txt)) {
                sharePopWindow.prepareShareText(topic);
            } else {
                // get topic layout bitmap
                topicLayout.setDrawingCacheEnabled(true);
                topicLayout.buildDrawingCache();
                // The bitmap is created before the drawing cache is disabled and destroyed.
                Bitmap bitmap = Bitmap.createBitmap(topicLayout.getDrawingCache());
                topicLayout.setDrawingCacheEnabled(false);
                topicLayout.destroyDrawingCache();
                sharePopWindow.prepareShareData(topic, false, bitmap);
            }

            // Shows only when the popup is not already open, anchored to the bottom of the window.
            sharePopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            UmengStatisticalHelper.onEvent(activity, "item_topic_option");
        }
    }

    @OnLongClick(R.id.btn_option)
    boolean onOptionLongClick() {
        // Non-admins get false, so their long press is not consumed.
        if (!SharePreferenceUtil.isAdmin(activity))
            return false;

        // The dialog has one item, so which == 0 is the only choice that acts.
        final MyDialogFragment dialogFragment = MyDialogFragment.newInstance(1, new String[]{"\u63a8\u8350\u6b64\u69fd\u56fe"}, null, null);
        dialogFragment.show(getChildFragmentManager(), "system_recommend_dialog");

        dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    new ApiSystemRecommend(topic.id).postRequest(activity, null, false, true, new ApiListener<ApiSystemRecommend>() {

                        @Override
                        public void onSuccess(ApiSystemRecommend result) {
                            // The UI is updated only while topic is still set.
                            if (topic == null)
                                return;
                            // Shows the recommended marker and records the flag on the cached
                            // topic.
                            systemRecommend.setVisibility(View.VISIBLE);
                            topic.isrecommend = true;
                        }

                        @Override
                        public void onError(ApiSystemRecommend result) {

                        }

                    });
                }
            }
        });

        // The long-click is consumed, so lifting the finger does not also open the share menu.
        return true;
    }

    /**
     * Drops both reply targets and detaches the three highlighted views. Any exception is printed
     * and swallowed, so the fields are always cleared first.
     */
    final void clearReply() {
        try {
            replyBarrage = null;
            repliedBarrage = null;
            barrageGroupView.detachView(replyView);
            barrageGroupView.detachView(repliedView);
            barrageGroupView.detachView(optionView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show Soft Key Board
    @OnClick(R.id.btn_tugecao)
    void onShowSoftKeyClick() {
        if(Util.isFastDoubleClick()){
            return;
        }
        // The keyboard is requested only once the topic has loaded and while it is not already
        // shown. Setting the flag makes repeated taps do nothing.
        if (topic == null || keyboardVisible) return;

        editText.requestFocus();
        Util.showKeyboard(activity, editText);
        keyboardVisible = true;
    }

    @OnClick(R.id.btn_topic_like)
    void onDiggClick() {
        if(Util.isFastDoubleClick()){
            return;
        }
        if (topic == null)
            return;

        // The action follows the current state. For example, isdigg 1 with diggnum 8 sends
        // "cancel", and on success the topic ends with isdigg 0 and diggnum 7.
        final String action = topic.isdigg == 1 ? "cancel" : "digg";
        new ApiTopicDigg(topic.id, action).postRequest(activity, null, false, false, new ApiListener() {
            @Override
            public void onSuccess(ApiBase result) {
                if (topic == null)
                    return;
                if (action.equals("digg")) {
                    topic.isdigg = 1;
                    ++topic.diggnum;
                    likeNum.setText(topic.diggnum+"\u8d5e");
                    likeButton.setSelected(true);
                } else {
                    topic.isdigg = 0;
                    --topic.diggnum;
                    likeNum.setText(topic.diggnum + "\u8d5e");
                    likeButton.setSelected(false);
                }
                // Broadcasts the updated topic under "bean" so other screens can show the new like
                // state.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", topic);
                intent.putExtras(bundle);
                intent.setAction("com.zallemex.apps.cao.ACTION_ADD_LIKE");
                BroadcastUtil.sendBroadcast(activity, intent);
            }

            @Override
            public void onError(ApiBase result) {

            }
        });
    }

    /**
     * Drags a barrage view inside the overlay. It keeps the view within the overlay's bounds and
     * stores the position as fractions in draftBarrage.
     */
    class TucaoViewTouchImpl implements View.OnTouchListener {

        BarrageView barrageView;

        /**
         * The view's bounds and the raw pointer are taken at ACTION_DOWN; each move measures its
         * delta from them.
         */
        int startLeft, startTop, startRight, startBottom;
        float startRawX, startRawY;
        float deltaX = 0, deltaY = 0;

        TucaoViewTouchImpl(BarrageView view) {
            this.barrageView = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates keep the delta unaffected by the view moving under the
            // finger.
            float x = (int) event.getRawX();
            float y = (int) event.getRawY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startRawX = x;
                    startRawY = y;

                    startLeft = barrageView.getLeft();
                    startTop = barrageView.getTop();
                    startRight = barrageView.getRight();
                    startBottom = barrageView.getBottom();

                    // keep the swipe-back layout and the scroll view from intercepting the drag
                    ((SwipeBackActivity)activity).getSwipeBackLayout().requestDisallowInterceptTouchEvent(true);
                    scrollView.requestDisallowInterceptTouchEvent(true);

                    // Starting a drag hides the keyboard and slides the emoji panel out.
                    Util.hideKeyboard(activity, editText);

                    if(expressionFragment!=null && expressionFragment.isAdded() && expressionFragment.isVisible() ){
                        getChildFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom)
                                .hide(expressionFragment).commitAllowingStateLoss();

                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = x - startRawX;
                    deltaY = y - startRawY;

                    // X
                    if (deltaX + startLeft < 0) {
                        // At the left edge, the delta is clamped so left becomes 0; for example,
                        // startLeft 30 and deltaX -50 give -30. For veer 6, 7 or 5, content and
                        // avatar swap horizontal places over 200 ms and veer becomes 2, 1 or 3.
                        deltaX = -startLeft;
                        if(draftBarrage.veer == 6 ||
                                draftBarrage.veer == 7 ||
                                draftBarrage.veer == 5)
                        {
                            ObjectAnimator.ofFloat(quickView.content,"x",0,quickView.getMeasuredWidth() - quickView.content.getMeasuredWidth()).setDuration(200).start();
                            ObjectAnimator.ofFloat(quickView.avatar,"x",quickView.getMeasuredWidth()-quickView.avatar.getMeasuredWidth(),0).setDuration(200).start();


                            if(draftBarrage.veer == 6)draftBarrage.veer = 2;
                            else if(draftBarrage.veer == 7)draftBarrage.veer = 1;
                            else if(draftBarrage.veer == 5)draftBarrage.veer = 3;
                        }
                    }

                    //Y
                    if (deltaY + startTop < 0) {
                        // At the top edge, the view is clamped so top becomes 0. For veer 0, 1 or
                        // 7, the avatar animates to y 0 and veer becomes 4, 3 or 5.
                        deltaY = -startTop;
                        if(draftBarrage.veer == 0 ||
                                draftBarrage.veer == 1 ||
                                draftBarrage.veer == 7)
                        {
                            ObjectAnimator.ofFloat(quickView.avatar,"y",quickView.getMeasuredHeight() - quickView.avatar.getMeasuredHeight(),0).setDuration(200).start();


                            if(draftBarrage.veer == 0)draftBarrage.veer = 4;
                            else if(draftBarrage.veer == 1)draftBarrage.veer = 3;
                            else if(draftBarrage.veer == 7)draftBarrage.veer = 5;
                        }
                    }

                    //right border check
                    if (deltaX > barrageGroupView.getMeasuredWidth() - startRight) {
                        // At the right edge, the view is clamped to the overlay width; for
                        // example, width 600 and startRight 550 cap deltaX at 50. For veer 2, 3 or
                        // 1, content and avatar swap back and veer becomes 6, 5 or 7.
                        deltaX = barrageGroupView.getMeasuredWidth() - startRight;

                        if(draftBarrage.veer == 2 ||
                                draftBarrage.veer == 3 ||
                                draftBarrage.veer == 1)
                        {
                            ObjectAnimator.ofFloat(quickView.content, "x", quickView.getMeasuredWidth()-quickView.content.getMeasuredWidth(), 0).setDuration(200).start();
                            ObjectAnimator.ofFloat(quickView.avatar, "x", 0, quickView.getMeasuredWidth() - quickView.avatar.getMeasuredWidth()).setDuration(200).start();


                            if(draftBarrage.veer == 2)draftBarrage.veer = 6;
                            else if(draftBarrage.veer == 3)draftBarrage.veer = 5;
                            else if(draftBarrage.veer == 1)draftBarrage.veer = 7;

                        }
                    }

                    if (deltaY > barrageGroupView.getMeasuredHeight() - startBottom) {
                        // At the bottom edge, the view is clamped the same way. For veer 4, 3 or
                        // 5, the avatar animates down and veer becomes 0, 1 or 7.
                        deltaY = barrageGroupView.getMeasuredHeight() - startBottom;

                        if(draftBarrage.veer == 4 ||
                                draftBarrage.veer == 3 ||
                                draftBarrage.veer == 5)
                        {
                            ObjectAnimator.ofFloat(quickView.avatar, "y", 0, quickView.getMeasuredHeight() - quickView.avatar.getMeasuredHeight()).setDuration(200).start();


                            if(draftBarrage.veer == 4)draftBarrage.veer = 0;
                            else if(draftBarrage.veer == 3)draftBarrage.veer = 1;
                            else if(draftBarrage.veer == 5)draftBarrage.veer = 7;
                        }
                    }

                    // Stored as fractions of the overlay size; for example, a left of 150 in a
                    // width of 600 gives 0.25.
                    draftBarrage.x = (startLeft + deltaX)/barrageGroupView.getMeasuredWidth();
                    draftBarrage.y = (startTop + deltaY)/barrageGroupView.getMeasuredHeight();
                    quickView.setBarrage(draftBarrage);

                    // Moves the view directly with layout, using the clamped deltas.
                    barrageView.layout((startLeft + (int) deltaX), (startTop + (int) deltaY),
                            (startLeft + (int) deltaX) + barrageView.getMeasuredWidth(), (startTop + (int) deltaY) + barrageView.getMeasuredHeight());

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    ((SwipeBackActivity)activity).getSwipeBackLayout().requestDisallowInterceptTouchEvent(false);
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;

            }
            // Every event is consumed, so the view keeps receiving the moves of the drag.
            return true;
        }

    }

    //接收用户关注状态改变的广播

    BroadcastReceiver followReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the action and the user id are compared ignoring case. A missing follow_status
            // reads as 0.
            if ("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE".equalsIgnoreCase(intent.getAction())) {
                String uid = intent.getStringExtra("userid");
                int follow_status = intent.getIntExtra("follow_status", 0);
                if (topic != null && topic.user.userid.equalsIgnoreCase(uid)) {
                    topic.user.followstatus = follow_status;
                    follow.setUser(topic.user);
                }
            }
        }
    };

    @OnClick(R.id.toggle_layout)
    void onToggleClick() {
        // Swaps the label, flips expanded and runs the matching animation.
        if (expanded) {
            toggle.setText("\u6253\u5f00");
            expanded = false;
            collapseRecent();
            UmengStatisticalHelper.onEvent(activity, "close_recent");
        } else {
            toggle.setText("\u6536\u8d77");
            expanded = true;
            expandRecent();
            UmengStatisticalHelper.onEvent(activity, "open_recent");
        }
    }

    private void collapseRecent() {
        if (collapseAnimator == null)
            collapseAnimator = ObjectAnimator.ofFloat(recent_wrap, "translationY", -ScreenUtil.dip2px(activity, 50), 0).setDuration(300);
        if (collapseIndicatorAnimator == null)
            collapseIndicatorAnimator = ObjectAnimator.ofFloat(indicate, "rotation", -180, 0).setDuration(300);
        collapseAnimator.start();
        collapseIndicatorAnimator.start();
    }

    final void expandRecent() {
        if (expandAnimator == null)
            expandAnimator = ObjectAnimator.ofFloat(recent_wrap, "translationY", 0, -ScreenUtil.dip2px(activity, 50)).setDuration(300);
        if (expandIndicatorAnimator == null)
            expandIndicatorAnimator = ObjectAnimator.ofFloat(indicate, "rotation", 0, -180).setDuration(300);
        expandAnimator.start();
        expandIndicatorAnimator.start();
    }

    Runnable expandRunnable = new Runnable(){
        @Override
        public void run() {
            expandRecent();
        }
    };

    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        // Forwards to the child fragment that initRecentEmoji adds with the tag "recent_emoji".
        // Picks are dropped while that fragment is not added.
        ExpressionRecentsRecycleFragment fragment =  (ExpressionRecentsRecycleFragment) getChildFragmentManager().findFragmentByTag("recent_emoji");
        if (fragment!=null && fragment.isAdded()) {
            fragment.addRecentEmoji(context, emojicon);
        }
    }

    private void initRecentEmoji() {
        ExpressionRecentsRecycleFragment newFragment = ExpressionRecentsRecycleFragment.newInstance();
        // Replacing under the same tag lets addRecentEmoji find the fragment.
        // commitAllowingStateLoss lets the commit run even after state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.rencent_container, newFragment, "recent_emoji").commitAllowingStateLoss();
    }
}
