/*
 * Turns TopicAdapter's topic list into a profile page by adding a header row at position 0. The
 * header shows one user's avatar, counts, follow or edit button, and tab controls. Item counts and
 * topic lookups are shifted by one, so every position after the header maps to an inherited topic.
 * During binding the header reads the adapter fields user and mode, plus the inherited showOption
 * and showDivider. HeaderViewHolder is an inner class that reads the same fields when clicked and
 * reports tab, view-mode and list choices through the OnHeaderCallBack set by setOnHeaderCallBack.
 * Follow actions post ApiFriendshipCreate and then broadcast the resulting status.
 */
package com.zallemex.apps.cao.biz.profile.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipCreate;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.album.PhotoViewActivity;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.privatemsg.PrivateMsgActivity;
import com.zallemex.apps.cao.biz.privatemsg.adapter.PrivateNoticeBean;
import com.zallemex.apps.cao.biz.setting.UserEditActivity;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.DisplayImageOptionsHelper;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.UIUtil;
import com.zallemex.umeng.helper.UmengStatisticalHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProfileAdapter extends TopicAdapter {
    public static final int TYPE_HEADER = 6;

    User user = null;
    /**
     * mode starts as MODE_NONE. onBindViewHolder reacts to MODE_SELF and MODE_NOT_FOUND only when
     * user is null.
     */
    int mode = -1;
    public static final int MODE_SELF = 0;
    public static final int MODE_NOT_FOUND = 1;
    public static final int MODE_NONE = -1;

    /**
     * Can be null. Every header handler checks it before use, and the tab and list analytics
     * events are sent only when it is set.
     */
    OnHeaderCallBack callback;

    public ProfileAdapter(Context context) {
        super(context);
    }

    /**
     * Binding also reads this flag to pick the selected header button: true selects grid and false
     * selects list. A change shows up at the header's next bind.
     */
    public void setShowDivider(boolean b) {
        this.showDivider = b;
    }

    public boolean isShowDivider() {
        return this.showDivider;
    }

    /** Whether the list asks for items newer than the cursor ("less"); the profile pages to older ones. */
    boolean newer = false;

    public boolean isNewer() {
        return newer;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Read only while binding the header, so call notifyItemChanged(0) or rebind for it to take
     * effect.
     */
    public void setHeaderState(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header; for example, an inherited count of 10 becomes 11.
        return super.getItemCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public Topic getTopic(int position) {
        // Position 0 (the header) has no topic, and neither does the last position when hasFooter
        // is set. Every other position is shifted down by one: adapter position 3 returns
        // inherited topic 2.
        if (position == 0 || (hasFooter && position == getItemCount() - 1)) {
            return null;
        } else {
            return super.getTopic(position - 1);
        }
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_HEADER) {
            // The header is inflated without a parent, so its root layout parameters are not
            // applied during inflation.
            View view = View.inflate(context, R.layout.layout_profile_header, null);
            holder = new HeaderViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The instanceof check keeps the cast from failing if a holder of another type is ever
        // bound at position 0.
        if (getItemViewType(position) == TYPE_HEADER && holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The buttons follow showDivider here, which overrides any selection made by
            // onSwitchGrid or onSwitchList since the last bind.
            if (showDivider) {
                headerViewHolder.btnTopicGrid.setSelected(true);
                headerViewHolder.btnTopicList.setSelected(false);
            } else {
                headerViewHolder.btnTopicGrid.setSelected(false);
                headerViewHolder.btnTopicList.setSelected(true);
            }

            // With a null user and mode MODE_NONE, nothing below runs, so the header keeps
            // whatever the previous bind set.
            if (user == null) {
                // This shows the signed-out self profile: a login prompt, the default avatar and
                // all counts at 0. name and info are INVISIBLE rather than GONE, so the layout
                // keeps their space.
                if (showOption && mode == MODE_SELF) {
                    headerViewHolder.name.setVisibility(View.INVISIBLE);
                    headerViewHolder.info.setVisibility(View.INVISIBLE);

                    headerViewHolder.editorLayout.setVisibility(View.VISIBLE);
                    headerViewHolder.editorText.setVisibility(View.VISIBLE);
                    headerViewHolder.editorText.setText("点击登录");
                    headerViewHolder.avatar.setImageResource(R.drawable.default_profile_avatar);
                    headerViewHolder.topicNum.setText("0");
                    headerViewHolder.caoNum.setText("0");
                    headerViewHolder.fansNum.setText("0");
                    headerViewHolder.followNum.setText("0");
                    headerViewHolder.vipFlag.setVisibility(View.GONE);
                }
                // For an unknown user, info shows a not-found message and the follow or edit
                // button is hidden.
                if (mode == MODE_NOT_FOUND) {
                    headerViewHolder.name.setVisibility(View.INVISIBLE);
                    headerViewHolder.info.setVisibility(View.VISIBLE);
                    headerViewHolder.info.setText("没有这个用户");
                    headerViewHolder.editorLayout.setVisibility(View.INVISIBLE);
                }
            } else if (user != null) {
                ImageLoader.getInstance().displayImage(user.avatar.src, headerViewHolder.avatar, DisplayImageOptionsHelper.getDefaultOptions(R.drawable.default_profile_avatar));

                // sex holds a drawable resource id. It stays 0, meaning no icon, for any value
                // other than the two strings handled. When set, the icon is drawn at the end of
                // the name.
                int sex = 0;
                if (user.sex.equals("男")) {
                    sex = R.drawable.ic_sex_male;
                } else if (user.sex.equals("女")) {
                    sex = R.drawable.ic_sex_female;
                }

                headerViewHolder.name.setVisibility(View.VISIBLE);
                headerViewHolder.name.setText(user.nickname);
                if (sex != 0) {
                    headerViewHolder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(sex), null);
                } else {
                    headerViewHolder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                headerViewHolder.info.setVisibility(View.VISIBLE);
                headerViewHolder.info.setText(user.sign);

                // String concatenation turns each count into text before it is passed to setText.
                headerViewHolder.topicNum.setText(user.topicnum + "");
                headerViewHolder.caoNum.setText(user.caonum + "");
                headerViewHolder.followNum.setText(user.follownum + "");
                headerViewHolder.fansNum.setText(user.fansnum + "");

                headerViewHolder.editorLayout.setVisibility(View.VISIBLE);
                // Each bind puts the button back in its label state and hides any progress that
                // followUser left showing.
                headerViewHolder.editorProgress.setVisibility(View.GONE);
                headerViewHolder.editorText.setVisibility(View.VISIBLE);

                // When showOption is false, the button reflects followstatus: 0 shows an
                // unselected label, and 1 or 2 shows a selected label. Both cases show the message
                // button. Any other value leaves the text and the message button as they were.
                if (!showOption) {
                    if (user.followstatus == 0) {
                        headerViewHolder.editorText.setText("关注");
                        headerViewHolder.editorLayout.setSelected(false);
                        headerViewHolder.person_msg.setVisibility(View.VISIBLE);
                    } else if (user.followstatus == 1 || user.followstatus == 2) {
                        headerViewHolder.editorText.setText("已关注");
                        headerViewHolder.editorLayout.setSelected(true);
                        headerViewHolder.person_msg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Here the button becomes the edit-profile action. It is widened to 180 dp and
                    // the message button is hidden.
                    headerViewHolder.editorText.setText("编辑资料");
                    headerViewHolder.editorLayout.setSelected(false);
                    UIUtil.setViewSize(headerViewHolder.editorLayout, ScreenUtil.dpToPx(context, 180), ViewGroup.LayoutParams.WRAP_CONTENT);
                    headerViewHolder.person_msg.setVisibility(View.GONE);
                }
                headerViewHolder.editorLayout.setVisibility(View.VISIBLE);

                headerViewHolder.vipFlag.setVisibility(user.isvip ? View.VISIBLE : View.GONE);
            }
        }

        super.onBindViewHolder(holder, position);
    }

    /**
     * Not static, so each handler reads the adapter's current user, context, callback and isTucao
     * at click time, not the values from the last bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.profile_tab_indicate)
        View indicateView;

        /**
         * The indicator's resting translationX: 0 for the caotu tab, or screenWidth / 4 for the
         * tucao tab.
         */
        int indicatorOffset = 0;
        int screenWidth;

        ObjectAnimator toCaotuAnimator;
        ObjectAnimator toTucaoAnimator;
        @InjectView(R.id.root)
        public View root;
        @InjectView(R.id.editor_text)
        public TextView editorText;
        @InjectView(R.id.person_editor)
        public View editorLayout;
        @InjectView(R.id.btn_topic_grid)
        public ImageButton btnTopicGrid;
        @InjectView(R.id.topic_num)
        public TextView topicNum;
        @InjectView(R.id.person_name)
        public TextView name;
        @InjectView(R.id.cao_num)
        public TextView caoNum;
        @InjectView(R.id.follow_num)
        public TextView followNum;
        @InjectView(R.id.fans_num)
        public TextView fansNum;
        @InjectView(R.id.person_avatar)
        ImageView avatar;
        @InjectView(R.id.vip)
        ImageView vipFlag;
        @InjectView(R.id.person_info)
        TextView info;
        @InjectView(R.id.editor_progress)
        ProgressBar editorProgress;
        @InjectView(R.id.person_msg)
        TextView person_msg;
        @InjectView(R.id.btn_topic_list)
        ImageButton btnTopicList;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // The indicator is a quarter of the screen wide, and the two animators slide it
            // between 0 and that width. For example, a 1080 px screen gives a 270 px indicator
            // that moves between 0 and 270; integer division drops any remainder.
            screenWidth = ScreenUtil.getScreenWidth(context);
            UIUtil.setViewSize(indicateView, screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

            toTucaoAnimator = ObjectAnimator.ofFloat(indicateView, "translationX", 0, screenWidth / 4);
            toCaotuAnimator = ObjectAnimator.ofFloat(indicateView, "translationX", screenWidth / 4, 0);

            // Starts with grid selected; onBindViewHolder later sets both buttons from
            // showDivider.
            btnTopicGrid.setSelected(true);
            btnTopicList.setSelected(false);
        }

        @OnClick(R.id.person_avatar)
        void onClickAvatar() {
            if (Util.isFastClick()) {
                return;
            }

            // Taps with no user loaded do nothing. Signed-out users are sent to login. The photo
            // viewer opens only when the user has an avatar.
            if (user == null) {
                return;
            }

            if (!Util.isLoggedIn(context)) {
                LoginActivity.startLoginWithJump((FragmentActivity) context, false);
            } else if (user.avatar != null && Util.isLoggedIn(context)) {
                PhotoViewActivity.launchPicture(context, user.avatar);
                UmengStatisticalHelper.onEvent(context, "profile_avatar");
            }
        }

        @OnClick(R.id.person_editor)
        void editorUserInfo() {
            if (Util.isFastClick()) {
                return;
            }

            // Signed-out taps always go to login. After that, followstatus -1 opens the edit
            // screen. Values 1 and 2 first show a one-option dialog, and only choosing index 0
            // calls followUser. Value 0 calls followUser directly.
            if (!Util.isLoggedIn(context)) {
                LoginActivity.startLoginWithJump((FragmentActivity) context, false);
            } else if (user != null && user.followstatus != -1) {
                //关注

                if (user.followstatus == 2 || user.followstatus == 1) {
                    MyDialogFragment dialogFragment = MyDialogFragment.newInstance(1,
                            new String[]{"取消关注"}, null, null);
                    dialogFragment.setOnClickListener(new MyDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == 0) {
                                followUser();
                            }
                        }
                    });
                    dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "sure_cancel_follow");
                    // Returning here skips the profile_follow event when the user goes through the
                    // confirmation dialog.
                    return;
                }

                followUser();

                UmengStatisticalHelper.onEvent(context, "profile_follow");
            } else if (user != null && user.followstatus == -1) {
                UserEditActivity.start(context);

                UmengStatisticalHelper.onEvent(context, "profile_editinfo");
            }
        }

        /**
         * Called only from editorUserInfo after user has been checked as non-null. Progress
         * replaces the label until the request ends. On success, the server's followStatus picks
         * the label, is stored on user and is broadcast. On error, the old label comes back
         * unchanged.
         */
        final void followUser() {
            editorText.setVisibility(View.INVISIBLE);
            editorProgress.setVisibility(View.VISIBLE);

            new ApiFriendshipCreate(user.userid).postRequest(context, null, false, false, new ApiListener() {
                @Override
                public void onSuccess(ApiBase api) {
                    ApiFriendshipCreate apiFriendshipCreate = (ApiFriendshipCreate) api;
                    int status = apiFriendshipCreate.followStatus;

                    editorProgress.setVisibility(View.GONE);
                    editorText.setVisibility(View.VISIBLE);

                    if (status == 0) {
                        editorText.setText("关注");
                        editorLayout.setSelected(false);
                    } else if (status == 1 || status == 2) {
                        editorText.setText("已关注");
                        editorLayout.setSelected(true);
                    }

                    // Storing the returned status means later taps and rebinds see the new follow
                    // state.
                    user.followstatus = status;

                    // The intent carries the new status and the user's id under the keys
                    // follow_status and userid.
                    Intent intent = new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
                    intent.putExtra("follow_status", user.followstatus);
                    intent.putExtra("userid", user.userid);
                    BroadcastUtil.send(context, intent);
                }

                @Override
                public void onError(ApiBase api) {
                    editorProgress.setVisibility(View.GONE);
                    editorText.setVisibility(View.VISIBLE);
                }
            });
        }

        @OnClick(R.id.person_msg)
        void toMsg() {
            // This handler has no fast-click guard. The login check runs before the user check, so
            // a signed-out tap goes to login even when no user is loaded.
            if (!Util.isLoggedIn(context)) {
                LoginActivity.startLoginWithJump((FragmentActivity) context, false);
            } else {
                // A null user or an empty userid makes the tap do nothing.
                if (user == null || TextUtils.isEmpty(user.userid)) {
                    return;
                }

                PrivateNoticeBean extra = new PrivateNoticeBean();
                extra.nickname = user.nickname;
                extra.avatar = user.avatar;
                extra.userid = user.userid;
                PrivateMsgActivity.start((FragmentActivity) context, extra);

                UmengStatisticalHelper.onEvent(context, "profile_chat");
            }
        }

        @OnClick(R.id.btn_topic_list)
        void onSwitchList() {
            // Only the button selection changes here; showDivider is left alone. The next bind
            // resets the buttons from showDivider unless the callback updates it through
            // setShowDivider.
            if (callback != null) {
                callback.onViewModeChanged(false);
            }

            btnTopicGrid.setSelected(false);
            btnTopicList.setSelected(true);

            UmengStatisticalHelper.onEvent(context, "profile_list");
        }

        @OnClick(R.id.btn_topic_grid)
        void onSwitchGrid() {
            if (callback != null) {
                callback.onViewModeChanged(true);
            }

            btnTopicGrid.setSelected(true);
            btnTopicList.setSelected(false);

            UmengStatisticalHelper.onEvent(context, "profile_grid");
        }

        @OnClick(R.id.caotu)
        void onClickCaotu() {
            // Runs only when the tab actually changes, so repeated taps on the current tab never
            // replay the animation or fire the callback.
            if (isTucao) {
                isTucao = false;
                toCaotuAnimator.start();
                indicatorOffset = 0;

                if (callback != null) {
                    callback.onCaotuSelected();

                    UmengStatisticalHelper.onEvent(context, "profile_caotu");
                }
            }
        }

        @OnClick(R.id.tucao)
        void onClickTuCao() {
            if (!isTucao) {
                isTucao = true;
                // Records the new resting offset, which matches the end value of toTucaoAnimator.
                indicatorOffset = screenWidth / 4;
                toTucaoAnimator.start();

                if (callback != null) {
                    callback.onTucaoSelected();

                    UmengStatisticalHelper.onEvent(context, "profile_tucao");
                }
            }
        }

        @OnClick(R.id.follow)
        void onClickFollow() {
            // Without a callback, taps on the follow and fans counts do nothing.
            if (callback != null) {
                callback.onFollowListSelected();

                UmengStatisticalHelper.onEvent(context, "profile_follow_list");
            }
        }

        @OnClick(R.id.fans)
        void onClickFans() {
            if (callback != null) {
                callback.onFansListSelected();

                UmengStatisticalHelper.onEvent(context, "profile_fans_list");
            }
        }
    }

    /**
     * The grid button calls onViewModeChanged(true) and the list button calls it with false. The
     * tab and list methods are called only on the transitions described in the header handlers.
     */
    public interface OnHeaderCallBack {
        public void onViewModeChanged(boolean grid);

        public void onTucaoSelected();

        public void onCaotuSelected();

        public void onFollowListSelected();

        public void onFansListSelected();
    }

    public void setOnHeaderCallBack(OnHeaderCallBack callback) {
        this.callback = callback;
    }
}
