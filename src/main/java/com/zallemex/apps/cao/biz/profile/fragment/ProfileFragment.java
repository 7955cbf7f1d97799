/*
 * Shows one user's profile as a header row followed by that user's posts, in a three-column grid
 * or a one-column list, with pull-to-refresh, paging and a sticky header. onCreate decides from
 * the arguments and the stored preferences whether the profile is the signed-in user's own, and
 * that flag gates the option button, the preference writes and the empty-state tip. A reload first
 * runs loadUserInfo. It binds the cached and then the fetched user to the header, and only a
 * successful fetch calls requestData. The page built by createApiList comes back through
 * handleData or handleError. A broadcast receiver, live from onCreate to onDestroy, patches the
 * loaded items in place when posts, likes, follows or the login state change elsewhere.
 */
package com.zallemex.apps.cao.biz.profile.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.topic.ApiTopicTimeLineUser;
import com.zallemex.apps.cao.api.user.ApiTopicTopicTimeLineUserBarrage;
import com.zallemex.apps.cao.api.user.ApiUserComplaint;
import com.zallemex.apps.cao.api.user.ApiUserInfo;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.profile.adapter.ProfileAdapter;
import com.zallemex.apps.cao.biz.recommend.RecommendUserActivity;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.RecyclerOnScrollListener;
import com.zallemex.apps.cao.biz.recylerview.RecyclerViewFragment2;
import com.zallemex.apps.cao.biz.setting.SettingActivity;
import com.zallemex.apps.cao.biz.user.UserListActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.UIUtil;
import com.zallemex.framework.widget.LoadMoreLayout;
import com.zallemex.framework.widget.swipe.MultiSwipeRefreshLayout;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

/**
 * Receives mode and list selections from the adapter's header through OnHeaderCallBack, and pull
 * gestures through OnRefreshListener. The paging fields pageIndex, nextCursor, loading, dataLoaded
 * and cacheFilePath are inherited, not declared here.
 */
public class ProfileFragment extends RecyclerViewFragment2 implements ProfileAdapter.OnHeaderCallBack, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.swipe_refresh_layout)
    MultiSwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.tv_title)
    TextView nickname;
    @InjectView(R.id.btn_right)
    Button btnRight;
    @InjectView(R.id.btn_left)
    Button btnLeft;
    @InjectView(R.id.btn_grid)
    ImageButton btnGrid;
    @InjectView(R.id.btn_list)
    ImageButton btnList;

    @InjectView(R.id.stikey_header)
    View stickeyHeader;
    @InjectView(R.id.profile_empty)
    ImageView profileEmpty;  // 为空页面
    @InjectView(R.id.tip)
    ImageView tip;

    /**
     * Passed to UserListActivity.start to choose between the following list and the fans list.
     */
    public static final int TYPE_FOLLOWING = 1;
    public static final int TYPE_FANS = 2;

    /**
     * nicknameLocation holds the title's bottom edge on screen and is measured once after layout.
     * headerLocation is refilled on every scroll with the header grid button's position.
     */
    int[] nicknameLocation = new int[2];
    int[] headerLocation = new int[2];

    /**
     * Kept as a field so onViewModeChanged can swap the span lookup without building a new layout
     * manager.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * 列表模式
     */
    GridLayoutManager.SpanSizeLookup fullSpanLookup = new GridLayoutManager.SpanSizeLookup() {
        // Every position takes all 3 spans, so each row holds exactly one item.
        @Override
        public int getSpanSize(int i) {
            return 3;
        }
    };

    /**
     * 混合模式
     */
    GridLayoutManager.SpanSizeLookup mixedSpanLookup = new GridLayoutManager.SpanSizeLookup() {
        // Position 0 and the last position take the full width, and every other item takes one of
        // three spans. For example, with 8 items, positions 0 and 7 fill whole rows, and positions
        // 1 to 6 form two rows of three.
        @Override
        public int getSpanSize(int i) {
            if (i == adapter.getItemCount() - 1 || i == 0)
                return 3;
            else
                return 1;
        }
    };

    /**
     * Chooses the request in createApiList. It also decides whether the first page is cached and
     * whether the scroll listener fades the time labels (mode 2 only).
     */
    int viewMode = 1; //   1-普通列表 2-弹幕列表

    /**
     * Starts as true and is recomputed once in onCreate; the broadcast handlers and the option
     * button read it afterwards.
     */
    boolean isOwner = true;

    String userId = "";
    String userNickname = "";

    /**
     * baseCacheFilePath keeps the first inherited cacheFilePath, so the per-user suffix is never
     * appended twice. cacheKey is where loadUserInfo stores the user-info response.
     */
    String cacheKey = null;
    String baseCacheFilePath = null;

    ProfileAdapter profileAdapter;

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    /**
     * The cast means only ApiList responses are expected here; any other ApiBase throws
     * ClassCastException.
     */
    @Override
    public void onSuccess(ApiBase api) throws Exception {
        handleData((ApiList) api);
    }

    @Override
    public void onError(ApiBase api) throws Exception {
        handleError((ApiList) api);
    }

    /**
     * Every fragment built here has arguments. Arguments turn the left button into a back button
     * that finishes the activity, and they allow loading without a login. The no-argument form is
     * the signed-in user's own tab.
     */
    public static ProfileFragment newInstance(String userId, String nickname, boolean isHome) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("nickname", nickname);
        bundle.putBoolean("isHome", isHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 首次进入个人主页
        if (getArguments() == null) {
            // With no arguments, the profile shown is the stored uid, and the nickname stays
            // empty.
            userId = SharePreferenceUtil.getUid(activity);
        } else {
            userId = getArguments().getString("userid");
            userNickname = getArguments().getString("nickname");
        }

        // When both are empty the profile counts as one's own. A non-empty nickname is checked
        // before the id. For example, the arguments userid "7" with nickname "n1" match as own
        // only if the stored nickname is "n1", whatever the stored uid is.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(userNickname)) {
            isOwner = true;
        } else if (!TextUtils.isEmpty(userNickname)) {
            String myNickname = SharePreferenceUtil.getNickname(activity);
            if (userNickname.equals(myNickname))
                isOwner = true;
            else
                isOwner = false;
        } else if (!TextUtils.isEmpty(userId)) {
            String myUserId = SharePreferenceUtil.getUid(activity);
            if (userId.equals(myUserId))
                isOwner = true;
            else
                isOwner = false;
        }

        // Registered for nine actions. The receiver stays active between onCreate and onDestroy,
        // including while the fragment's view is not on screen.
        BroadcastUtil.registerReceiver(activity, actionReceiver,
                "com.zallemex.framework.ACTION_LOGIN_SUCCESS",
                "com.zallemex.framework.ACTION_LOGIN_OUT",
                "com.zallemex.apps.cao.ACTION_ADD_CAO",
                "com.zallemex.apps.cao.ACTION_DELETE_TOPIC",
                "com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE",
                "com.zallemex.apps.cao.ACTION_ADD_LIKE",
                "com.zallemex.apps.cao.ACTION_ADD_TOPIC_COMPLETED",
                "com.zallemex.framework.ACTION_UPDATE_USERINFO",
                "com.zallemex.apps.cao.ACTION_DELETE_COMMENT");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(activity, actionReceiver);
    }


    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, Topic> createAdapter() {
        // The header state is -1 when a user will be loaded, that is, when arguments are present
        // or someone is logged in. Otherwise the own tab shows header state 0, no footer and the
        // empty image. Because profileEmpty is read here, views must already be bound when this
        // runs.
        profileAdapter = new ProfileAdapter(activity);
        profileAdapter.setOnHeaderCallBack(this);
        profileAdapter.setShowOption(isOwner);
        // 首次进入某个人的个人主页需要加载信息
        if (getArguments() != null || Util.isLoggedIn(activity)) {
            profileAdapter.setHeaderState(-1);
        } else {
            profileAdapter.hideFooter();
            profileAdapter.setHeaderState(0);
            profileEmpty.setVisibility(View.VISIBLE);
        }
        return profileAdapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // Three spans per row; the mixed lookup matches btnGrid being selected at start in
        // onViewCreated.
        gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setSpanSizeLookup(mixedSpanLookup);
        return gridLayoutManager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before the superclass setup runs, because code reached from it, such as
        // createAdapter, reads bound fields.
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);

        // All four spinner colours are transparent, so a pull shows no spinner and only stretches
        // the header.
        mSwipeRefreshLayout.setColorScheme(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        mSwipeRefreshLayout.setSwipeableChildren(R.id.recycler_view, R.id.empty);
        mSwipeRefreshLayout.setOnOffSetListener(new SwipeRefreshLayout.OnOffSetListener() {
            // Casts position 0 to HeaderViewHolder, so the header must be attached while pulling.
            // For example, an offset of 90 px adds 60 px, and integer division makes an offset of
            // 1 add nothing.
            @Override
            public void onOffsetChanged(int i) {
                // 头部高度随下拉偏移量按 2/3 增加
                UIUtil.setSize(((ProfileAdapter.HeaderViewHolder) recyclerView.findViewHolderForPosition(0)).root, ScreenUtil.getScreenWidth(activity), ScreenUtil.dp2px(activity, 280) + (i * 2 / 3));
            }
        });

        // A completed pull calls onRefresh, then refresh and reloadData, so the user info is
        // fetched again before the posts.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        viewSwitcher.setDisplayedChild(1);

        // The scroll listener drives the sticky header, the fading of the time labels and
        // load-more.
        recyclerView.setOnScrollListener(new ProfileScrollImpl(gridLayoutManager));

        if (getArguments() != null) {
            btnLeft.setBackgroundResource(R.drawable.ic_menu_back);
            if (!isOwner) {
                btnRight.setBackgroundResource(R.drawable.ic_menu_more_option);
            }
        }

        // Posted so the measurement happens after layout, when the title has a real screen
        // position and height. The height is added so the threshold is the title's bottom edge,
        // not its top.
        nickname.post(new Runnable() {
            @Override
            public void run() {
                nickname.getLocationOnScreen(nicknameLocation);
                nicknameLocation[1] += nickname.getMeasuredHeight();
            }
        });

        initAnimations();

        // Only the button states are set here; onViewModeChanged compares against
        // profileAdapter.showDivider, not against these flags.
        btnGrid.setSelected(true);
        btnList.setSelected(false);
    }

    /**
     * Resets paging to page 1 with cursor 0 and then fetches the user. Posts are requested only
     * from that fetch's success callback, so nothing loads when the fetch fails or when the own
     * tab is logged out.
     */
    public void reloadData() {
        pageIndex = 1;
        nextCursor = 0L;
        loadUserInfo();
    }

    @Override
    public void refresh() {
        reloadData();
    }

    @Override
    public void onRefresh() {
        refresh();
    }


    // 加载缓存
    @Override
    public void loadCache() {
        // Uses the same gate as createAdapter, so a logged-out own tab never shows cached posts.
        if (getArguments() != null || Util.isLoggedIn(activity)) {
            super.loadCache();
        }
    }

    /**
     * Hides the sticky header and makes the title transparent, because the scroll to the top puts
     * the header back in full view.
     */
    public void resetToTop() {
        recyclerView.scrollToPosition(0);
        stickeyHeader.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        nickname.setAlpha(0);
        reloadData();
    }

    @Override
    protected ApiList createApiList() {
        // userId is null or empty after a logout and may be empty before a login, and no request
        // is built then.
        if (TextUtils.isEmpty(userId))
            return null;

        // The direction is "less" when the adapter reports isNewer and "more" otherwise. Mode 1
        // asks for 21 posts, which fill seven grid rows of three. Mode 2 uses the barrage request
        // with 15 posts per page.
        return viewMode == 1 ? profileAdapter.isNewer() ? new ApiTopicTimeLineUser("less", userId, pageIndex, 21, nextCursor) : new ApiTopicTimeLineUser("more", userId,
                pageIndex, 21, nextCursor) : profileAdapter.isNewer() ? new ApiTopicTopicTimeLineUserBarrage("less", userId, pageIndex, 15,
                nextCursor) : new ApiTopicTopicTimeLineUserBarrage("more", userId, pageIndex, 15, nextCursor);
    }

    @Override
    public synchronized void handleData(ApiList api) {
        // Stops the refresh indicator and marks loading done before branching, so an early return
        // cannot leave the spinner running.
        mSwipeRefreshLayout.setRefreshing(false);
        loading = false;
        dataLoaded = true;

        if (pageIndex == 1) {
            // When page 1 is empty the list is cleared to the header and the empty image is shown,
            // and the tip is added only on one's own profile.
            if (api.items == null || api.items.isEmpty()) {
                profileAdapter.hideFooter();
                profileAdapter.clear();
                profileAdapter.notifyDataSetChanged();
                profileEmpty.setVisibility(View.VISIBLE);
                if (isOwner)
                    tip.setVisibility(View.VISIBLE);
                return;
            } else {
                // A non-empty first page replaces the old items and is cached; later pages skip
                // this branch and only append.
                profileAdapter.clear();
                profileAdapter.showFooter();
                profileAdapter.notifyDataSetChanged();
                profileEmpty.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
                saveCache(api);
            }
        }

        if (api.items != null && !api.items.isEmpty()) {
            // start is one less than the current item count, and the inserted range is notified
            // from there. For example, a count of 23 gives start 22 for 21 new posts.
            int start = profileAdapter.getItemCount() - 1;
            // The cursor advances only when a page brings items; an empty page sets the
            // no-more-data state instead.
            nextCursor = api.nextCursor;
            setLoadMoreState(LoadMoreLayout.State.STATE_DEFAULT);
            profileAdapter.addAll(api.items);
            profileAdapter.notifyItemRangeInserted(start, api.items.size());
        } else {
            setLoadMoreState(LoadMoreLayout.State.STATE_NO_DATA);
        }
    }

    @Override
    public void saveCache(ApiList api) {
        //只缓存吐槽
        if (viewMode == 1) {
            super.saveCache(api);
        }
    }

    @Override
    public synchronized void handleError(ApiList api) {
        // Unlike handleData, this leaves dataLoaded unchanged. On page 1 it either shows the empty
        // state or, when items remain, restores the footer's default state.
        mSwipeRefreshLayout.setRefreshing(false);
        loading = false;
        if (pageIndex == 1) {
            if (api.items == null || api.items.isEmpty()) {
                profileAdapter.clear();
                profileAdapter.hideFooter();
                profileAdapter.notifyDataSetChanged();
                profileEmpty.setVisibility(View.VISIBLE);
                if (isOwner) {
                    tip.setVisibility(View.VISIBLE);
                }
            } else {
                profileAdapter.showFooter();
                profileAdapter.setLoadMoreState(LoadMoreLayout.State.STATE_DEFAULT);
                profileAdapter.notifyItemChanged(profileAdapter.getItemCount() - 1);
            }
        } else if (profileAdapter.hasFooter) {
            if (api.isEmpty()) {
                setLoadMoreState(LoadMoreLayout.State.STATE_NO_DATA);
            } else {
                profileAdapter.setLoadMoreState(LoadMoreLayout.State.STATE_DEFAULT);
                profileAdapter.notifyItemChanged(profileAdapter.getItemCount() - 1);
            }
        }

        // Steps a failed later page back, for example from 3 to 2; page 1 never goes below 1.
        if (pageIndex != 1)
            pageIndex--;
    }

    final void loadUserInfo() {
        // Runs for any other user's profile, but for one's own only when logged in.
        if (!isOwner || Util.isLoggedIn(activity)) {
            // The cache path is rebuilt from the base path on every call, so the cache key stays
            // the same across reloads.
            if (baseCacheFilePath == null)
                baseCacheFilePath = cacheFilePath;
            // For example, a base "p" with userId "42" and nickname "n1" gives "p_42_n1", and the
            // cache key becomes "p_42_n1head".
            cacheFilePath = baseCacheFilePath + "_" + userId + "_" + userNickname;
            cacheKey = cacheFilePath + "head";
            // A cached user is bound first so the header fills in before the network reply
            // arrives.
            ApiUserInfo user = (ApiUserInfo) FileUtil.readObject(cacheKey);
            if (user != null && user.user != null) {
                bindUser(user.user);
            }

            new ApiUserInfo(userId, userNickname).get(activity, null, false, false, new ApiListener<ApiUserInfo>() {
                @Override
                public void onSuccess(ApiUserInfo api) {
                    // On success the header is rebound, the response replaces the cache, and only
                    // then are the posts requested.
                    bindUser(api.user);
                    FileUtil.writeObject(cacheKey, api, false);
                    requestData();
                }

                @Override
                public void onError(ApiUserInfo api) {
                    // A server error clears the header to state 1 and hides the list. Any other
                    // error clears only when no posts are loaded, so a failed refresh keeps the
                    // posts already shown.
                    if (api.isServerError()) {
                        profileAdapter.setUser(null);
                        profileAdapter.setHeaderState(1);
                        profileAdapter.hideFooter();
                        profileAdapter.notifyDataSetChanged();
                    } else {
                        if (profileAdapter.getItems().size() == 0) {
                            profileAdapter.setUser(null);
                            profileAdapter.hideFooter();
                            profileAdapter.notifyDataSetChanged();
                            profileEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void bindUser(User user) {
        // A null user is ignored, which leaves the header in its previous state.
        if (user != null) {
            profileAdapter.setUser(user);
            profileAdapter.setHeaderState(-1);

            nickname.setText(user.nickname);

            // Replaces the ids with the server's values. A profile opened by nickname alone thus
            // gets a userId for createApiList and for the cache path on the next reload.
            userId = user.userid;
            userNickname = user.nickname;
            // 更新用户头像 信息
            if (isOwner) {
                SharePreferenceUtil.setAvatar(activity, user.avatar.src);
                SharePreferenceUtil.setNickname(activity, user.nickname);
                SharePreferenceUtil.setSign(activity, user.sign);
                SharePreferenceUtil.setSex(activity, user.sex);
                SharePreferenceUtil.setPush(activity, user.ispush);
                SharePreferenceUtil.setFansNum(activity, user.fansnum);
                SharePreferenceUtil.setLastFansNum(activity, user.fansnum);
                SharePreferenceUtil.setTopicNum(activity, user.topicnum);
                SharePreferenceUtil.setCaoNum(activity, user.caonum);
                SharePreferenceUtil.setFrom(activity, user.from);
                SharePreferenceUtil.setUploadContacts(activity, user.isupcontacts);
                SharePreferenceUtil.setMobile(activity, user.mobile);
            }
        }
    }

    @Override
    public void onViewModeChanged(boolean isGrid) {
        // The layout is swapped only when the mode actually changes. Page 1 is re-requested in
        // either case, even when the same button is tapped twice.
        if (profileAdapter.showDivider != isGrid) {
            profileAdapter.showDivider = isGrid;

            if (isGrid) {
                btnGrid.setSelected(true);
                btnList.setSelected(false);
                gridLayoutManager.setSpanSizeLookup(mixedSpanLookup);
                // setHasFixedSize is true in grid mode and false in list mode.
                recyclerView.setHasFixedSize(true);
            } else {
                btnGrid.setSelected(false);
                btnList.setSelected(true);
                gridLayoutManager.setSpanSizeLookup(fullSpanLookup);
                recyclerView.setHasFixedSize(false);
            }
        }

        pageIndex = 1;
        nextCursor = 0L;
        requestData();
    }

    /**
     * Some actions are compared with equalsIgnoreCase and others with equals. Each branch edits
     * the adapter data and visible holders in place instead of reloading.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.zallemex.framework.ACTION_LOGIN_SUCCESS")) {
                 // After a login on one's own tab, the new identity is read from the preferences
                 // before the refresh, so the request uses it.
                 if (isOwner) {
                    userId = SharePreferenceUtil.getUid(activity);
                    userNickname = SharePreferenceUtil.getNickname(activity);
                    refresh();
                }
            } else if (intent.getAction().equalsIgnoreCase("com.zallemex.framework.ACTION_LOGIN_OUT")) {
                if (isOwner) { // 是否在自己界面退出
                    // The null ids make createApiList return null, so no further requests are
                    // built until the next login.
                    userId = null;
                    userNickname = null;
                    pageIndex = 1;
                    nextCursor = 0L;
                    profileAdapter.clear();
                    profileAdapter.hideFooter();
                    profileAdapter.setUser(null);
                    profileAdapter.setHeaderState(0);
                    profileEmpty.setVisibility(View.VISIBLE);
                    stickeyHeader.setVisibility(View.GONE);
                    profileAdapter.notifyDataSetChanged();
                }
            } else if ("com.zallemex.apps.cao.ACTION_ADD_CAO".equalsIgnoreCase(intent.getAction())) {
                // Applies only in mode 1. The loop runs over every adapter position without
                // stopping at the first match.
                if (viewMode == 1) {
                    Topic topic = intent.getParcelableExtra("bean");
                    System.out.println("profileAdapter.getItemCount() = " + profileAdapter.getItemCount());
                    for (int i = 0; i < profileAdapter.getItemCount(); i++) {
                        System.out.println("profileAdapter i = " + i);
                        Topic cao = profileAdapter.getTopic(i);
                        if (cao != null && topic != null && cao.id == topic.id) {
                            // Keeps the small picture source of the loaded item, so the update
                            // does not replace an image that is already known.
                            if (cao.pic != null && !TextUtils.isEmpty(cao.pic.smallsrc)) {
                                topic.pic.smallsrc = cao.pic.smallsrc;
                            }
                            profileAdapter.updateItem(topic);
                            profileAdapter.notifyItemChanged(i);

                            // Posted so the sticky header is rechecked after the changed item has
                            // been laid out again.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateStickyHeader(recyclerView);
                                }
                            });
                        }
                    }
                }
            } else if ("com.zallemex.apps.cao.ACTION_DELETE_TOPIC".equalsIgnoreCase(intent.getAction())) {
                Topic topic = intent.getParcelableExtra("bean");
                // profileAdapter 只需要更新内容即可
                for (int i = 0; i < profileAdapter.getItemCount(); i++) {
                    Topic topic2 = profileAdapter.getTopic(i);
                    if (topic2 != null && topic != null && topic2.id == topic.id) {
                        // Removes the matching post and notifies its position. When no posts are
                        // left, the footer is hidden and the empty image is shown.
                        profileAdapter.remove(topic2);
                        profileAdapter.notifyItemRemoved(i);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                updateStickyHeader(recyclerView);
                            }
                        });
                        if (profileAdapter.getItems().isEmpty()) {
                            profileAdapter.hideFooter();
                            profileAdapter.notifyDataSetChanged();
                            profileEmpty.setVisibility(View.VISIBLE);
                        }
                        //更新吐槽数
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(0);
                        // The topic count drops only when position 0 is attached. For example, 12
                        // becomes 11 both on the user object and on the header.
                        if (holder != null && holder instanceof ProfileAdapter.HeaderViewHolder) {
                            ProfileAdapter.HeaderViewHolder headerHolder = (ProfileAdapter.HeaderViewHolder) holder;
                            User user = profileAdapter.getUser();
                            if (user != null) {
                                --user.topicnum;
                                headerHolder.topicNum.setText(user.topicnum + "");
                            }
                        }
                    }
                }
            } else if ("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE".equalsIgnoreCase(intent.getAction())) {
                String userid = intent.getStringExtra("userid");
                // A missing status reads as 0. Status 0 sets the button to follow and lowers the
                // fan count, status 1 or 2 sets it to followed and raises the count, for example
                // 10 to 11, and any other status leaves the header as it is.
                int followstatus = intent.getIntExtra("follow_status", 0);

                User user = profileAdapter.getUser();
                if (user != null && !TextUtils.isEmpty(userid)) {
                    // The header changes only when the broadcast names the user this profile
                    // shows.
                    if (userid.equals(userId)) {
                        user.followstatus = followstatus;
                        profileAdapter.setUser(user);
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(0);
                        if (holder != null && holder instanceof ProfileAdapter.HeaderViewHolder) {
                            ProfileAdapter.HeaderViewHolder headerHolder = (ProfileAdapter.HeaderViewHolder) holder;
                            if (followstatus == 0) {
                                headerHolder.editorText.setText("关注");
                                headerHolder.editorLayout.setSelected(false);
                                headerHolder.fansNum.setText(String.valueOf(--user.fansnum));
                            } else if (followstatus == 1 || followstatus == 2) {
                                headerHolder.editorText.setText("已关注");
                                headerHolder.editorLayout.setSelected(true);
                                headerHolder.fansNum.setText(String.valueOf(++user.fansnum));
                            }
                        }
                    }
                }

                // 更新列表中该用户的关注状态
                for (int i = 0; i < profileAdapter.getItemCount(); i++) {
                    // Updates the follow status on every post by that user, matching ids without
                    // regard to case. Only holders currently laid out are refreshed directly.
                    Topic topic = profileAdapter.getTopic(i);
                    if (topic != null && topic.user != null && topic.user.userid != null && topic.user.userid.equalsIgnoreCase(userid)) {
                        topic.user.followstatus = followstatus;
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                        if (holder != null && holder instanceof TopicAdapter.TopicViewHolder) {
                            ((TopicAdapter.TopicViewHolder) holder).follow.setUser(topic.user);
                        }
                    }
                }
            } else if ("com.zallemex.apps.cao.ACTION_ADD_TOPIC_COMPLETED".equals(intent.getAction())) {
                // Acts only while the fragment is resumed; both the user info and the posts are
                // reloaded.
                if (isResumed()) {
                    loadUserInfo();
                    refresh();
                }
            } else if ("com.zallemex.apps.cao.ACTION_ADD_LIKE".equals(intent.getAction())) { // 点赞吐槽后
                Topic topic = intent.getParcelableExtra("bean");
                for (int i = 0; i < profileAdapter.getItemCount(); i++) {
                    Topic topic2 = profileAdapter.getTopic(i);
                    if (topic2 != null && topic != null && topic2.id == topic.id) {
                        // The like count text and button are refreshed only on holders currently
                        // laid out; the adapter item itself is left unchanged.
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForPosition(i);
                        if (viewHolder != null && viewHolder instanceof TopicAdapter.TopicViewHolder) {
                            TopicAdapter.TopicViewHolder holder = (TopicAdapter.TopicViewHolder) viewHolder;
                            holder.likeNum.setText(topic.diggnum + "赞");
                            if (topic.isdigg == 1)
                                holder.likeButton.setSelected(true);
                            else
                                holder.likeButton.setSelected(false);
                        }
                    }
                }
            } else if ("com.zallemex.framework.ACTION_UPDATE_USERINFO".equals(intent.getAction())) {
                String avatar = intent.getStringExtra("avatar");
                String nickName = intent.getStringExtra("nickname");
                String sign = intent.getStringExtra("sign");
                String sex = intent.getStringExtra("sex");

                User user = profileAdapter.getUser();

                // Applies only to one's own profile with a loaded user, and rebinds the header at
                // position 0.
                if (user != null && isOwner) {
                    user.nickname = nickName;
                    user.avatar.src = avatar;
                    user.sign = sign;
                    user.sex = sex;
                    profileAdapter.setUser(user);
                    profileAdapter.notifyItemChanged(0);
                }
            } else if ("com.zallemex.apps.cao.ACTION_DELETE_COMMENT".equals(intent.getAction())) {
                Topic topic = intent.getParcelableExtra("bean");
                // profileAdapter 只需要更新内容即可
                for (int i = 0; i < profileAdapter.getItemCount(); i++) {
                    Topic topic2 = profileAdapter.getTopic(i);
                    if (topic2 != null && topic != null && topic2.id == topic.id) {
                        // Handled like the topic deletion above, but this branch lowers caonum and
                        // its header text instead of topicnum.
                        profileAdapter.remove(topic2);
                        profileAdapter.notifyItemRemoved(i);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                updateStickyHeader(recyclerView);
                            }
                        });
                        if (profileAdapter.getItems().isEmpty()) {
                            profileAdapter.hideFooter();
                            profileAdapter.notifyDataSetChanged();
                            profileEmpty.setVisibility(View.VISIBLE);
                        }
                        //更新吐槽数
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(0);
                        if (holder != null && holder instanceof ProfileAdapter.HeaderViewHolder) {
                            ProfileAdapter.HeaderViewHolder headerHolder = (ProfileAdapter.HeaderViewHolder) holder;
                            User user = profileAdapter.getUser();
                            if (user != null) {
                                --user.caonum;
                                headerHolder.caoNum.setText(user.caonum + "");
                            }
                        }
                    }
                }

            }
        }
    };

    private void updateStickyHeader(RecyclerView recyclerView) {
        // Reads the header grid button's screen y against the title's bottom edge. The sticky
        // header shows once the button reaches or passes the title. When position 0 is not
        // attached, nothing changes.
        ProfileAdapter.HeaderViewHolder holder = (ProfileAdapter.HeaderViewHolder) recyclerView.findViewHolderForPosition(0);
        if (holder != null) {
            holder.btnTopicGrid.getLocationOnScreen(headerLocation);
            if (headerLocation[1] <= nicknameLocation[1]) {
                stickeyHeader.setVisibility(View.VISIBLE);
            } else {
                // 还原
                stickeyHeader.setVisibility(View.GONE);
            }

            // Alpha is 1 minus a three-hundredth of the gap. A gap of 0 gives 1, 150 gives 0.5,
            // 300 gives 0, and a negative gap gives more than 1.
            float alphaValue = 1 - ((headerLocation[1] - nicknameLocation[1]) * 1.0f / 300);

            nickname.setAlpha(alphaValue);
        }
    }


    @OnClick(R.id.btn_list)
    void onClickList() {
        onViewModeChanged(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateStickyHeader(recyclerView);
            }
        });
    }

    @OnClick(R.id.btn_grid)
    void onClickGrid() {
        onViewModeChanged(true);

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateStickyHeader(recyclerView);
            }
        });
    }

    @Override
    public void onTucaoSelected() {
        viewMode = 2;
        refresh();
    }

    @Override
    public void onCaotuSelected() {
        viewMode = 1;
        refresh();
    }

    @Override
    public void onFollowListSelected() {
        // 功能访问需要登录
        if (isOwner && !Util.isLoggedIn(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
        } else if (isOwner || !TextUtils.isEmpty(userNickname)) {
            UserListActivity.start(activity, userId, userNickname, TYPE_FOLLOWING);
        }
    }

    @Override
    public void onFansListSelected() {
        // 功能访问需要登录
        if (isOwner && !Util.isLoggedIn(activity)) {
            LoginActivity.startLoginWithJump(activity, false);
        } else if (isOwner || !TextUtils.isEmpty(userNickname)) {
            UserListActivity.start(activity, userId, userNickname, TYPE_FANS);
        }
    }

    /**
     * Connects scroll events to this fragment. Every scroll step rechecks the sticky header, and
     * the superclass reports when to load more.
     */
    class ProfileScrollImpl extends RecyclerOnScrollListener {

        public ProfileScrollImpl(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateStickyHeader(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // In mode 2 and when isNewer is false, dragging fades the time labels in on the
            // laid-out rows and stopping fades them out. The adapter flag is set as well.
            boolean isNewer = profileAdapter.isNewer();

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // 弹幕处理逻辑
            if (!isNewer && viewMode == 2) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    profileAdapter.setShowTucaoTime(true);
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                        if (holder != null && holder instanceof TopicAdapter.TopicViewHolder) {
                            ((TopicAdapter.TopicViewHolder) holder).tucaoTime.setVisibility(View.VISIBLE);
                            ((TopicAdapter.TopicViewHolder) holder).tucaoTime.startAnimation(fadeInAnimation);
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    profileAdapter.setShowTucaoTime(false);
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                        if (holder != null && holder instanceof TopicAdapter.TopicViewHolder) {
                            ((TopicAdapter.TopicViewHolder) holder).tucaoTime.startAnimation(fadeOutAnimation);
                        }
                    }
                }
            }
        }


        @Override
        public void onLoadMore() {
            // Passes the request to the fragment's loadMore.
            loadMore();
        }
    }

    @OnClick(R.id.btn_left)
    void onFindFriend() {
        // When Util.isDisabled returns true the tap is ignored.
        if (Util.isDisabled())
            return;

        // The own tab (no arguments) opens user recommendations and logs an analytics event, and
        // any other profile finishes the host activity.
        if (getArguments() == null) {
            RecommendUserActivity.launch(activity, RecommendUserActivity.TYPE_PROFILE);
            UmengStatisticalHelper.onEvent(activity, "profile_recommend");
        } else {
            getActivity().finish();
        }
    }

    @OnClick(R.id.btn_right)
    void onOption() {
        if (Util.isDisabled())
            return;

         // An owner gets the settings screen. A logged-in viewer of a known user gets a one-item
         // dialog whose item 0 posts a complaint against userId. A logged-out viewer is sent to
         // login.
         if (isOwner || Util.isLoggedIn(activity)) {
            if (isOwner) {
                SettingActivity.start2(activity);
                UmengStatisticalHelper.onEvent(activity, "profile_setting");
            } else if (!TextUtils.isEmpty(userId)) {
                MyDialogFragment fragement = MyDialogFragment.newInstance(1, new String[]{"举报TA"}, null, null);
                fragement.show(getFragmentManager(), "report_dialog");
                fragement.setOnClickListener(new MyDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            new ApiUserComplaint(userId).post(activity, null, true, true, null);
                        }
                    }
                });
            }
        } else {
            LoginActivity.startLoginWithJump(activity, false);
        }
    }

    /**
     * fillAfter keeps each fade's end state, so time labels stay hidden after fading out even
     * though their visibility is still VISIBLE.
     */
    private void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        fadeInAnimation.setFillAfter(true);

        fadeOutAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        fadeOutAnimation.setFillAfter(true);
    }

}
