/*
 * Shows the header of a user profile: avatar with a blurred copy as background, name, sign, sex
 * icon, counters, a follow or edit button, a message button and a sliding indicator for two tabs.
 * onCreate reads the user id and nickname from the arguments, decides whether this is the
 * signed-in user's profile, builds the cache path and registers a broadcast receiver;
 * onViewCreated binds views and paints any cached result; onActivityCreated starts the network
 * load. Every successful load, cached or fresh, goes through onSuccess, which fills the views,
 * stores the user field, reports title and id to the parent fragment and rewrites the cache.
 * Broadcasts keep counters, follow state and the signed-in user's own data in step with other
 * screens, and most click handlers need a loaded user, and sometimes a login, before opening other
 * screens.
 */
package com.zallemex.apps.cao.biz.profile.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.user.ApiToFollow;
import com.zallemex.apps.cao.api.user.ApiUserInfo;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.album.PhotoViewActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.privatemsg.PrivateMsgActivity;
import com.zallemex.apps.cao.biz.privatemsg.adapter.PrivateNoticeBean;
import com.zallemex.apps.cao.biz.setting.UserEditActivity;
import com.zallemex.apps.cao.biz.user.UserListActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.fragment.BaseFragment;
import com.zallemex.framework.util.Blur;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.UIUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class ProfileHeaderFragment extends BaseFragment implements ApiListener<ApiUserInfo> {

    /**
     * Implemented by the parent fragment; onAttach takes it only from getParentFragment, so a
     * header with no such parent has no listener and every callback is skipped.
     */
    public interface OnProfileHeaderListener {

        /**
         * Receives the nickname after each successful load, or a fixed title when the header
         * resets to logged out.
         */
        void onTitleChanged(String title);

        /**
         * Called after every successful load, cached or fresh, with the user id taken from the
         * response.
         */
        void onUserIdLoaded(String userId);

        void onCaotuClicked();

        void onTucaoClicked();

        /**
         * Called on every failed load, before the header shows the error.
         */
        void onUserLoadFailed();

    }

    @InjectView(R.id.topic_num)
    public TextView topicNum;
    @InjectView(R.id.root)
    ViewGroup root;
    @InjectView(R.id.person_head)
    ViewGroup person_head;
    @InjectView(R.id.blurred_image)
    ImageView blurredImage;
    @InjectView(R.id.person_avatar)
    ImageView avatar;
    @InjectView(R.id.vip)
    ImageView vipFlag;
    @InjectView(R.id.person_name)
    TextView name;
    @InjectView(R.id.person_info)
    TextView info;
    @InjectView(R.id.editor_progress)
    ProgressBar editorProgress;
    @InjectView(R.id.editor_text)
    TextView editorText;
    @InjectView(R.id.cao_num)
    TextView caoNum;
    @InjectView(R.id.follow_num)
    TextView followNum;
    @InjectView(R.id.fans_num)
    TextView fansNum;

    /**
     * The last user shown; null until a cached or fresh load succeeds and again after logout, and
     * most click handlers do nothing while it is null. The receiver adjusts its counters in place.
     */
    public User user = null;
    @InjectView(R.id.person_editor)
    View editorLayout;
    @InjectView(R.id.profile_tab_indicate)
    View indicateView;
    @InjectView(R.id.person_msg)
    TextView person_msg;


    private OnProfileHeaderListener listener;
    String nickname;
    String userId;
    /**
     * Set in onCreate from the argument id and nickname; decides which broadcasts apply and
     * whether the follow and fans lists demand a login.
     */
    boolean isCurrentUser = true;

    /**
     * Either value may be null; onCreate reads them back under the keys userid and nickname.
     */
    public static ProfileHeaderFragment newInstance(String userid, String nickname) {
        ProfileHeaderFragment fragment = new ProfileHeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("nickname", nickname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_header;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getParentFragment() instanceof OnProfileHeaderListener) {
            listener = (OnProfileHeaderListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userid");
            nickname = getArguments().getString("nickname");
        }
        // Must follow the argument read above; with no arguments both values are null.
        isCurrentUser = Util.isCurrentUser(activity, userId, nickname);
        // One cache file per requested profile: for user id 42 and no nickname the name ends in
        // _42_null.cache, because string concatenation writes a null reference as null.
        cachePath = getActivity().getCacheDir() + File.separator + tag + "_" + userId + "_" + nickname + ".cache";

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment, not only its view.
        BroadcastUtil.registerReceiver(activity, userInfoReceiver, "com.zallemex.framework.ACTION_UPDATE_USERINFO",
                "com.zallemex.framework.ACTION_LOGIN_OUT", "com.zallemex.framework.ACTION_LOGIN_SUCCESS",
                "com.zallemex.apps.cao.ACTION_FOLLOW_NUM_CHANGE", "com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE",
                "com.zallemex.apps.cao.ACTION_ADD_TOPIC");
    }

    /**
     * A logged-out user is sent to login; a logged-in user opens a private chat only once a user
     * is loaded, but the statistics event is recorded either way.
     */
    @OnClick(R.id.person_msg)
    void toMsg() {

        if (!Util.isLogin(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
        } else {
            if (user != null) {
                PrivateNoticeBean bean = new PrivateNoticeBean();
                bean.nickname = user.nickname;
                bean.avatar = user.avatar;
                bean.userid = user.userid;
                PrivateMsgActivity.start(activity, bean);
            }

            UmengStatisticalHelper.onEvent(activity, "profile_chat");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before the cache replay below, because onSuccess writes to these
        // views.
        ButterKnife.inject(this, view);

        // show the cached profile until the request returns
        if ((!isCurrentUser || Util.isLogin(activity)) && (!TextUtils.isEmpty(nickname) || !TextUtils.isEmpty(userId))) {
            // Skipped for one's own profile while logged out and when neither id nor nickname is
            // known; a null result just means nothing is cached yet.
            ApiUserInfo cache = (ApiUserInfo) FileUtil.readObject(cachePath);
            if (cache != null) {
                onSuccess(cache);
            }
        }
        // The indicator takes a quarter of the screen width: on a 1080 px screen it is 270 px wide
        // and slides between x 0 and 270; integer division drops any remainder.
        int width = ScreenUtil.getScreenWidth(activity);
        UIUtil.setLayoutSize(indicateView, width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        tucaoAnimator = ObjectAnimator.ofFloat(indicateView, "x", 0f, width / 4);
        caotuAnimator = ObjectAnimator.ofFloat(indicateView, "x", width / 4, 0f);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the cached paint comes first and the fresh result
        // overwrites it.
        loadUserInfo(userId, nickname);
    }

    /**
     * Login, logout, user-info and topic broadcasts apply only to the signed-in user's own
     * profile; follow count and follow status changes apply to any header.
     */
    BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates the header straight from the extras without a request; the cache file is not
            // rewritten.
            if (isCurrentUser && "com.zallemex.framework.ACTION_UPDATE_USERINFO".equalsIgnoreCase(intent.getAction())) {
                String nickname = intent.getStringExtra("nickname");
                String avatar = intent.getStringExtra("avatar");
                String sign = intent.getStringExtra("sign");
                String sex = intent.getStringExtra("sex");

                ImageLoader.getInstance().displayImage(avatar, ProfileHeaderFragment.this.avatar);

                name.setText(nickname);
                info.setText(sign);
                setSexIcon(sex);
            } else if (isCurrentUser && "com.zallemex.framework.ACTION_LOGIN_SUCCESS".equalsIgnoreCase(intent.getAction())) {
                // Reloads with the stored user id and no nickname, rather than the argument
                // values.
                String userId = SharePreferenceUtil.getUserId(activity);
                loadUserInfo(userId, null);
            } else if (isCurrentUser && "com.zallemex.framework.ACTION_LOGIN_OUT".equalsIgnoreCase(intent.getAction())) {
                resetToLoggedOut();
            } else if ("com.zallemex.apps.cao.ACTION_FOLLOW_NUM_CHANGE".equalsIgnoreCase(intent.getAction())) {
                // Type 0 adds one to the follow count; any other value, including the default -1
                // when the extra is missing, subtracts one. With no loaded user nothing changes.
                int type = intent.getIntExtra("type", -1);
                if (type == 0 && user != null) {
                    followNum.setText(String.valueOf(++user.follownum));
                } else if (user != null) {
                    followNum.setText(String.valueOf(--user.follownum));
                }
            } else if ("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE".equalsIgnoreCase(intent.getAction())) {
                String id = intent.getStringExtra("userid");
                int status = intent.getIntExtra("follow_status", 0);

                // Only the header of the user whose state changed updates its button: status 0
                // shows the follow label, 1 or 2 the followed label, other values leave it.
                // user.followstatus is not changed here.
                if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(userId)) {
                    if (status == 0) {
                        editorText.setText("关注");
                        editorLayout.setSelected(false);
                    } else if (status == 1 || status == 2) {
                        editorText.setText("已关注");
                        editorLayout.setSelected(true);
                    }
                }
            } else if (isCurrentUser && "com.zallemex.apps.cao.ACTION_ADD_TOPIC".equals(intent.getAction()) && isResumed()) {
                loadUserInfo(userId, nickname);
            }
        }
    };

    /**
     * Returns the header to its logged-out look: no background, default avatar, zeroed counters
     * and a login label on the editor button. The name becomes INVISIBLE and keeps its space,
     * while info and the VIP flag are GONE; clearing user makes the handlers that need a user do
     * nothing.
     */
    final void resetToLoggedOut() {
        blurredImage.setImageBitmap(null);
        avatar.setImageResource(R.drawable.default_profile_avatar);
        name.setVisibility(View.INVISIBLE);
        info.setVisibility(View.GONE);
        vipFlag.setVisibility(View.GONE);
        editorLayout.setVisibility(View.VISIBLE);
        editorText.setText("点击登录");

        caoNum.setText("0");
        topicNum.setText("0");
        fansNum.setText("0");
        followNum.setText("0");

        if (listener != null) {
            listener.onTitleChanged("个人中心");
        }

        user = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BroadcastUtil.unregisterReceiver(activity, userInfoReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ignores rapid repeat taps; login is demanded only on one's own profile, and the following
     * list opens only once a user is loaded.
     */
    @OnClick(R.id.follow)
    void follow() {
        if (Util.isFastDoubleClick()) {
            return;
        }
        if (isCurrentUser && !Util.isLogin(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
            return;
        }

        if (user != null) {
            UserListActivity.start(activity, user.userid, user.nickname, UserListActivity.TYPE_FOLLOWING);
            UmengStatisticalHelper.onEvent(activity, "profile_follow_list");
        }
    }

    /**
     * Same rules as follow, opening the followers list instead.
     */
    @OnClick(R.id.fans)
    void fans() {
        if (Util.isFastDoubleClick()) {
            return;
        }
        if (isCurrentUser && !Util.isLogin(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
            return;
        }

        if (user != null) {
            UserListActivity.start(activity, user.userid, user.nickname, UserListActivity.TYPE_FOLLOWERS);
            UmengStatisticalHelper.onEvent(activity, "profile_fans_list");
        }
    }

    /**
     * The button's meaning depends on followstatus: 1 or 2 asks for confirmation before calling
     * followUser, -1 opens the profile editor, and any other value calls followUser at once.
     * Nothing happens before a user is loaded.
     */
    @OnClick(R.id.person_editor)
    void editorUserInfo() {
        if (Util.isFastDoubleClick()) {
            return;
        }
        if (!Util.isLogin(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
            return;
        }
        if (user != null && user.followstatus != -1) {
            if (user.followstatus == 2 || user.followstatus == 1) {
                // A one-item dialog, so position 0 is its only choice; the same followUser call
                // serves both directions, and the server's result decides the new state.
                MyDialogFragment dialogFragment = MyDialogFragment.newInstance(1, new String[]{"取消关注"}, null, null);
                dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        if (position == 0) {
                            followUser();
                        }
                    }
                });
                dialogFragment.show(getFragmentManager(), "sure_cancel_follow");
            } else {
                followUser();
                UmengStatisticalHelper.onEvent(activity, "profile_follow");
            }

        } else if (user != null && user.followstatus == -1) {
            UserEditActivity.start(activity);
            UmengStatisticalHelper.onEvent(activity, "profile_editinfo");
        }
    }

    /**
     * Swaps the label for a spinner while the request runs; on failure the label returns with its
     * old text. Needs a non-null user, which both calls in editorUserInfo check first.
     */
    final void followUser() {
        editorText.setVisibility(View.INVISIBLE);
        editorProgress.setVisibility(View.VISIBLE);

        final ApiToFollow apiToFollow = new ApiToFollow(user.userid);
        apiToFollow.request(activity, null, false, false, new ApiListener() {
            @Override
            public void onSuccess(ApiBase data) {
                editorProgress.setVisibility(View.GONE);
                editorText.setVisibility(View.VISIBLE);

                // The result is the new follow status: for result 1 with 30 fans the label turns
                // to followed and 31 is shown; for 0 the count drops by one; other results change
                // neither label nor count but are still stored below.
                if (data.getResult().equalsIgnoreCase(String.valueOf(0))) {
                    editorText.setText("关注");
                    editorLayout.setSelected(false);


                    fansNum.setText(String.valueOf(--user.fansnum));
                } else if (data.getResult().equalsIgnoreCase(String.valueOf(1)) || data.getResult().equalsIgnoreCase(String.valueOf(2))) {
                    editorText.setText("已关注");
                    editorLayout.setSelected(true);


                    fansNum.setText(String.valueOf(++user.fansnum));
                }
                // Broadcasting the new status lets the receiver's status branch in any header
                // showing this user update its button.
                user.followstatus = Integer.parseInt(data.getResult());
                Intent intent = new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
                intent.putExtra("follow_status", user.followstatus);
                intent.putExtra("userid", user.userid);
                BroadcastUtil.sendBroadcast(activity, intent);
            }

            @Override
            public void onFailure(ApiBase data) {
                editorProgress.setVisibility(View.GONE);
                editorText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Set in onCreate, read in onViewCreated and written after each successful load.
     */
    private String cachePath = null;

    /**
     * For one's own profile while logged out, resets the view instead of requesting; otherwise the
     * response reaches this fragment's onSuccess or onFailure. Called at start, after login and
     * after a topic is added.
     */
    public void loadUserInfo(String userId, String nickname) {
        if (Util.isCurrentUser(activity, userId, nickname)) {
            if (!Util.isLogin(activity)) {
                resetToLoggedOut();
                return;
            }
        }

        final ApiUserInfo apiUserInfo = new ApiUserInfo(userId, nickname);
        apiUserInfo.load(activity, null, false, false, this);
    }

    @Override
    public void onSuccess(final ApiUserInfo data) {

        user = data.user;
        // Only one's own data is mirrored into preferences; fansnum is stored through two setters.
        if (Util.isCurrentUser(activity, user.userid, user.nickname)) {
            SharePreferenceUtil.setAvatar(activity, user.avatar.url);
            SharePreferenceUtil.setNickname(activity, user.nickname);
            SharePreferenceUtil.setSign(activity, user.sign);
            SharePreferenceUtil.setSex(activity, user.sex);
            SharePreferenceUtil.setPushEnabled(activity, user.ispush);
            SharePreferenceUtil.setFansNum(activity, user.fansnum);
            SharePreferenceUtil.setFansCount(activity, user.fansnum);
            SharePreferenceUtil.setTopicNum(activity, user.topicnum);
            SharePreferenceUtil.setCaoNum(activity, user.caonum);
            SharePreferenceUtil.setSource(activity, data.user.from);
            SharePreferenceUtil.setUploadedContacts(activity, data.user.isupcontacts);
            SharePreferenceUtil.setMobile(activity, data.user.mobile);
        }

        // Once the avatar bitmap arrives, a copy blurred with radius 15 becomes the header
        // background.
        ImageLoader.getInstance().displayImage(user.avatar.url, avatar, DisplayImageOptionsHelper.getDefaultImageOptions(R.drawable.default_profile_avatar), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // Out-of-memory and null-pointer errors from blurring are caught and printed,
                    // leaving the previous background in place.
                    try {
                        Bitmap bitmap = Blur.apply(activity, loadedImage, 15);
                        blurredImage.setImageBitmap(bitmap);
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                    } catch (NullPointerException error) {
                        error.printStackTrace();
                    }
                }
            }
        });
        name.setText(user.nickname);
        setSexIcon(user.sex);
        info.setText(user.sign);
        name.setVisibility(View.VISIBLE);
        info.setVisibility(View.VISIBLE);

        topicNum.setText(user.topicnum + "");
        caoNum.setText(user.caonum + "");
        followNum.setText(user.follownum + "");
        fansNum.setText(user.fansnum + "");


        // Status 0, 1 or 2 means another user's profile, showing follow state and the message
        // button; any other value, such as -1, is taken as one's own profile: an edit label, the
        // button widened to 180 dp and no message button.
        if (user.followstatus == 0) {
            editorText.setText("关注");
            editorLayout.setSelected(false);
            person_msg.setVisibility(View.VISIBLE);
        } else if (user.followstatus == 1 || user.followstatus == 2) {
            editorText.setText("已关注");
            editorLayout.setSelected(true);
            person_msg.setVisibility(View.VISIBLE);
        } else {
            editorText.setText("编辑资料");
            editorLayout.setSelected(false);
            UIUtil.setLayoutSize(editorLayout, ScreenUtil.dip2px(activity, 180), ViewGroup.LayoutParams.WRAP_CONTENT);
            person_msg.setVisibility(View.GONE);
        }
        editorLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onTitleChanged(user.nickname);
            listener.onUserIdLoaded(user.userid);
        }
        vipFlag.setVisibility(user.isvip ? View.VISIBLE : View.GONE);
        // Runs after every success, including the replay of the cache in onViewCreated.
        FileUtil.writeObject(cachePath, data, false);
    }

    /**
     * The parent hears of every failure. A server error shows a no-such-user message in the info
     * line and hides the editor button; any other failure only shows a network toast and keeps
     * what was already painted, such as the cache.
     */
    @Override
    public void onFailure(ApiUserInfo data) {
        if (listener != null) {
            listener.onUserLoadFailed();
        }
        if (data.isServerError()) {
            info.setText("该用户不存在");
            editorLayout.setVisibility(View.GONE);
        } else {
            ToastUtil.show(activity, "网络连接失败");
        }
    }

    /**
     * Both are created in onViewCreated and slide the indicator a quarter of the screen width
     * between the two tab positions.
     */
    ObjectAnimator tucaoAnimator;
    ObjectAnimator caotuAnimator;

    /**
     * The tab change and the indicator animation need a listener; the statistics event is recorded
     * even without one.
     */
    @OnClick(R.id.caotu)
    void showCaotu() {
        if (!Util.isFastDoubleClick()) {
            if (listener != null) {
                listener.onCaotuClicked();

                caotuAnimator.start();
            }
            UmengStatisticalHelper.onEvent(activity, "profile_caotu");
        }
    }

    /**
     * Mirrors showCaotu for the other tab, sliding the indicator right.
     */
    @OnClick(R.id.tucao)
    void showTucao() {
        if (!Util.isFastDoubleClick()) {
            if (listener != null) {
                listener.onTucaoClicked();

                tucaoAnimator.start();
            }
            UmengStatisticalHelper.onEvent(activity, "profile_tucao");
        }

    }

    /**
     * Opens the full-size avatar only once a user is loaded.
     */
    @OnClick(R.id.person_avatar)
    void showBigAvatar() {
        if (!Util.isFastDoubleClick()) {
            if (user != null) {
                PhotoViewActivity.launchPicture(activity, user.avatar);

                UmengStatisticalHelper.onEvent(activity, "profile_avatar");
            }
        }

    }

    /**
     * Only the two values matched here set an icon; any other value leaves the name's current
     * drawable as it is. getActivity is checked because getResources needs an attached fragment.
     */
    private void setSexIcon(String sex) {
        int resourceId = 0;
        if (sex.equals("男")) {
            resourceId = R.drawable.ic_sex_male;
        } else if (sex.equals("女")) {
            resourceId = R.drawable.ic_sex_female;
        }

        if (resourceId != 0 && name != null && getActivity() != null) {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resourceId), null);
        }
    }

    /**
     * Width is the screen width and height is 320 dp plus four fifths of the given height in
     * integer math: height 100 adds 80 px, height 7 adds 5.
     */
    public void setHeaderHeight(int height) {
        UIUtil.resize(root, ScreenUtil.getScreenWidth(activity), ScreenUtil.dip2px(activity, 320) + height * 4 / 5);
    }
}
