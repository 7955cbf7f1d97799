/*
 * Shows a user's profile as a list, with a header fragment above it and two tabs: the user's
 * topics and their cao entries. Each tab keeps its own page number, cursor and cached first page,
 * so switching back to a tab replays that page instead of fetching it again. createApiList builds
 * the request for the current tab, loadMore advances that tab's page, and onSuccess and onError
 * swap between the empty view and the load footer. A broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, resets or patches the list on login, logout and content changes.
 * Scrolling fades the header avatar out and the action bar title in.
 */
package com.zallemex.apps.cao.biz.profile.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.pub.ApiReportUser;
import com.zallemex.apps.cao.api.topic.ApiTopicList;
import com.zallemex.apps.cao.api.topic.model.Topic;
import com.zallemex.apps.cao.api.user.ApiMyCao;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.home.adapter.TopicStickyHeadersAdapter;
import com.zallemex.apps.cao.biz.list.StickyHeadersAdapter;
import com.zallemex.apps.cao.biz.list.SwipeRefreshStickyListFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.pop.GuidePopWindow;
import com.zallemex.apps.cao.biz.recommend.RecommendUserActivity;
import com.zallemex.apps.cao.biz.setting.SettingActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.widget.CustomActionBar;
import com.zallemex.framework.widget.EmptyView;
import com.zallemex.framework.widget.swipe.SwipeRefreshLayout;
import com.zallemex.umeng.helper.UmengStatisticalHelper;

import java.io.File;

/**
 * The header fragment reports tab clicks, the resolved user id and the title through
 * OnProfileHeaderListener, and the swipe layout reports refreshes and how far the list has been
 * pulled.
 */
public class ProfileListFragment extends SwipeRefreshStickyListFragment<Topic> implements ProfileHeaderFragment.OnProfileHeaderListener, SwipeRefreshLayout.OnOffSetListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * currentTab holds one of these two values and starts at TYPE_TOPIC.
     */
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_CAO = 2;
    /**
     * Holds the first page last received for each tab; null means the tab has to fetch again when
     * it is selected.
     */
    ApiList<Topic> topicListCache;
    ApiList<Topic> caoListCache;
    EmptyView emptyView;
    @InjectView(R.id.action_bar_profile)
    CustomActionBar mActionBar;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private View headerView;
    private ProfileHeaderFragment headerFragment;
    private TopicStickyHeadersAdapter stickyAdapter;
    int currentTab = 1;
    /**
     * Posted from setupActionBar only on the user's own home profile. It shows the invite popup
     * until it has been dismissed once, because the dismiss listener sets the preference flag that
     * the check reads.
     */
    Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            // show the invite guide only once
            if (!SharePreferenceUtil.getBoolean(mContext, "guide_invite1.4", false)) {
                GuidePopWindow guidePopWindow = new GuidePopWindow(mContext, R.layout.layout_guide_invite);
                guidePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                guidePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Anchors the popup below the invite button, shifted 30dp right and 20dp up.
                guidePopWindow.showAsDropDown(mActionBar.getLeftView(), ScreenUtil.dip2px(mContext, 30), -ScreenUtil.dip2px(mContext, 20));
                guidePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SharePreferenceUtil.putBoolean(mContext, "guide_invite1.4", true);
                    }
                });
            }
        }
    };
    /**
     * Page numbers start at 1, and the value 1 marks the first page for isFirstPage and onSuccess.
     */
    int topicPage = 1;
    int caoPage = 1;
    /**
     * Each request sends the cursor, and onSuccess replaces it with the cursor in the response;
     * reloadOrShowEmpty resets both cursors to 0.
     */
    private long topicCursor = 0;
    private long caoCursor = 0;
    /**
     * Scratch arrays and values reused by updateHeaderAlpha, so no arrays are allocated on each
     * scroll.
     */
    private int[] headerLocation = new int[2];
    private int[] actionBarLocation = new int[2];
    private int headerBottom = 0;
    private int actionBarBottom = 0;
    String userId = "";
    private String nickname = "";
    private boolean isHome = true;
    /**
     * Set in onCreate; when the profile is the user's own and nobody is logged in, nothing is
     * loaded.
     */
    boolean isSelf = true;
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Login only matters on the user's own profile: both caches and page numbers are
            // reset, loading is shown, and the list reloads for the newly stored user id.
            if (intent.getAction().equalsIgnoreCase("com.zallemex.framework.ACTION_LOGIN_SUCCESS")) {
                if (isSelf) {
                    topicListCache = null;
                    caoListCache = null;
                    topicPage = 1;
                    caoPage = 1;
                    clearAdapter();
                    notifyChanged();
                    emptyView.showLoading();
                    userId = SharePreferenceUtil.getUserId(context);
                    reloadOrShowEmpty();
                }
            } else if (intent.getAction().equalsIgnoreCase("com.zallemex.framework.ACTION_LOGIN_OUT")) {
                if (isSelf) {
                    topicListCache = null;
                    caoListCache = null;
                    userId = null;
                    page = 1;
                    caoPage = 1;
                    clearAdapter();
                    getListView().removeFooterView(getFooterLayout());
                    emptyView.showEmpty();
                    emptyView.setEmptyImage(R.drawable.default_profile_no_data);
                    // Removing the empty view before adding it keeps it from appearing twice as a
                    // footer, the same pattern used wherever it is shown.
                    getListView().removeFooterView(emptyView);
                    getListView().addFooterView(emptyView);
                    notifyChanged();
                    mActionBar.getTitleView().setText("");
                }
            } else if ("com.zallemex.apps.cao.ACTION_ADD_CAO".equalsIgnoreCase(intent.getAction())) {
                // A new cao is only put at the top of the list while the topic tab is showing.
                if (currentTab == TYPE_TOPIC) {
                    Topic topic = (Topic) intent.getSerializableExtra("bean");
                    stickyAdapter.addFirst(topic);
                    notifyChanged();
                }
            } else if ("com.zallemex.apps.cao.ACTION_DELETE_TOPIC".equalsIgnoreCase(intent.getAction())) {
                Topic topic = (Topic) intent.getSerializableExtra("bean");
                removeItem(topic);
                notifyChanged();
            } else if ("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE".equalsIgnoreCase(intent.getAction())) {
                // Every row whose author id matches, ignoring case, takes the new status; a
                // missing extra gives 0.
                String uid = intent.getStringExtra("userid");
                int status = intent.getIntExtra("follow_status", 0);
                for (int i = 0; i < getItemCount(); i++) {
                    if (getItemAt(i).user.userId.equalsIgnoreCase(uid)) {
                        getItemAt(i).user.followStatus = status;
                    }
                }
                notifyChanged();
            } else if ("com.zallemex.apps.cao.ACTION_ADD_TOPIC_COMPLETED".equals(intent.getAction())) {
                // Refreshes only while the fragment is resumed.
                if (isResumed()) {
                    refresh();
                }
            }
        }
    };

    /**
     * The empty view is added as a footer first, then the header and adapter are built.
     */
    @Override
    public BaseAdapter createAdapter() {
        initEmptyView();
        return buildAdapter();
    }

    /**
     * onCreate reads these arguments back under the same keys.
     */
    public static ProfileListFragment newInstance(String userId, String nickname, boolean isHome) {
        ProfileListFragment fragment = new ProfileListFragment();
        Bundle args = new Bundle();
        args.putString("userid", userId);
        args.putString("nickname", nickname);
        args.putBoolean("isHome", isHome);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_refresh_profile_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment shows the stored current user and counts as the home
        // profile.
        if (getArguments() == null) {
            this.userId = SharePreferenceUtil.getUserId(mContext);
            this.isHome = true;
        } else {
            this.userId = getArguments().getString("userid");
            this.isHome = getArguments().getBoolean("isHome", true);
            this.nickname = getArguments().getString("nickname");
        }
        isSelf = Util.isCurrentUser(mContext, userId, nickname);
        BroadcastUtil.registerReceiver(mContext, actionReceiver, "com.zallemex.framework.ACTION_LOGIN_SUCCESS", "com.zallemex.framework.ACTION_LOGIN_OUT", "com.zallemex.apps.cao.ACTION_ADD_CAO", "com.zallemex.apps.cao.ACTION_DELETE_TOPIC", "com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE", "com.zallemex.apps.cao.ACTION_ADD_TOPIC_COMPLETED");
    }

    public void initView(View contentView) {
    }

    /**
     * The path includes the user id and nickname, so profiles do not share a cache: for userId
     * "42" and nickname "bob" it is cacheDir/<cacheKey>_42_bob.cache.
     */
    @Override
    public String getCachePath() {
        return getActivity().getCacheDir() + File.separator + cacheKey + "_" + userId + "_" + nickname + ".cache";
    }

    /**
     * Reads the cache only when a request would be allowed and the user id is known. A stored list
     * goes through onSuccess, the same path as a network result.
     */
    @Override
    public void loadFromCache() {
        if ((!isSelf || Util.isLogin(mContext)) && !TextUtils.isEmpty(userId)) {
            ApiList<Topic> apiList = (ApiList<Topic>) FileUtil.readObject(getCachePath());
            if (apiList != null) {
                onSuccess(apiList);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the views first, because the lines below use mSwipeRefreshLayout and mActionBar.
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnOffSetListener(this);
        // Every colour is transparent, so the refresh indicator is not seen; the pull offset goes
        // to the header through onOffSet.
        mSwipeRefreshLayout.setColorScheme(R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent);
        setupActionBar();
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        super.onScrollStateChanged(listView, scrollState);
        if (currentTab == TYPE_CAO) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                stickyAdapter.setTucaoVisible(true);
                notifyChanged();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                stickyAdapter.setTucaoVisible(false);
                notifyChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        updateHeaderAlpha();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(mContext, actionReceiver);
    }

    /**
     * On the user's own home profile the bar has settings and invite buttons plus the guide popup.
     * Otherwise it has back, which finishes the activity, and a more-options button that offers a
     * report.
     */
    private void setupActionBar() {
        if (isSelf && isHome) {
            mActionBar.getRightView().setBackgroundResource(R.drawable.ic_menu_setting);
            mActionBar.getLeftView().setBackgroundResource(R.drawable.ic_menu_invite_friend);
            mActionBar.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Util.isFastDoubleClick()) {
                        SettingActivity.launch(mContext);
                        UmengStatisticalHelper.onEvent(mContext, "profile_setting");
                    }
                }
            });
            mActionBar.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendUserActivity.launch(mContext, RecommendUserActivity.TYPE_PROFILE);
                    UmengStatisticalHelper.onEvent(mContext, "profile_recommend");
                }
            });
            mActionBar.getLeftView().post(guideRunnable);
        } else {
            mActionBar.getRightView().setBackgroundResource(R.drawable.ic_menu_more_option);
            mActionBar.getLeftView().setBackgroundResource(R.drawable.ic_menu_back);
            mActionBar.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            mActionBar.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-out user is sent to login. A logged-in user with a known user id
                    // gets a one-option dialog, and choosing option 0 sends a report request whose
                    // result callbacks do nothing.
                    if (!Util.isLogin(mContext)) {
                        LoginActivity.startLoginWithJump(getActivity(), false);
                    } else {
                        if (!TextUtils.isEmpty(userId)) {
                            MyDialogFragment dlg = MyDialogFragment.newInstance(1, new String[]{"举报TA"}, null, null);
                            dlg.show(getFragmentManager(), "report_dialog");
                            dlg.setOnClickListener(new MyDialogFragment.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        new ApiReportUser(userId).request(mContext, "举报中...", true, true, new ApiListener() {
                                            @Override
                                            public void onSuccess(ApiBase bean) {
                                            }

                                            @Override
                                            public void onFailure(ApiBase bean) {
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Reloads the list and also makes the header fetch the user info again.
     */
    public void refreshHeader() {
        refresh();
        headerFragment.loadUserInfo(userId, nickname);
    }

    @OnClick(R.id.action_bar_profile)
    void actionBarClick() {
        if (Util.isFastDoubleClick()) {
            getListView().setSelection(0);
        }
    }

    /**
     * The empty view shows loading until the first result or error replaces it.
     */
    public void initEmptyView() {
        emptyView = new EmptyView(getActivity());
        emptyView.showLoading();
        getListView().addFooterView(emptyView);
    }

    /**
     * The inflated header holds the profile_head_fragment container, which receives the header
     * fragment through the child fragment manager. Sticky section headers stop 50dp from the top,
     * and rows can be deleted only on the user's own profile.
     */
    public StickyHeadersAdapter<Topic> buildAdapter() {
        getListView().setAreHeadersSticky(true);
        getListView().setStickyHeaderTopOffset(ScreenUtil.dip2px(mContext, 50));
        headerView = View.inflate(getActivity(), R.layout.layout_profile_head_fragment, null);
        headerFragment = ProfileHeaderFragment.newInstance(userId, nickname);

        getChildFragmentManager().beginTransaction().replace(R.id.profile_head_fragment, headerFragment).commit();
        getListView().addHeaderView(headerView);
        stickyAdapter = new TopicStickyHeadersAdapter(mContext);
        stickyAdapter.setCanDelete(isSelf);
        return stickyAdapter;
    }

    /**
     * Called once the header reports the user id: both pages go back to 1 and the current tab
     * loads for that id.
     */
    @Override
    public void onUserIdLoaded(String userId) {
        caoPage = 1;
        topicPage = 1;
        this.userId = userId;
        loadData();
    }

    @Override
    public void onUserLoadFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (isFirstPage()) {
            removeFooter();
            getListView().removeFooterView(emptyView);
            getListView().addFooterView(emptyView);
            emptyView.showEmpty();
            styleEmptyView(emptyView);
        }
    }

    /**
     * There are three cases: with a user id, both tabs are reset to page 1 and cursor 0 and
     * loading starts. With only a nickname, loading is shown while the header resolves the id.
     * With neither, the empty image is shown.
     */
    public void reloadOrShowEmpty() {
        if (!TextUtils.isEmpty(userId)) {
            caoPage = 1;
            topicPage = 1;
            topicCursor = 0;
            caoCursor = 0;
            loadData();
        } else if (!TextUtils.isEmpty(nickname)) {
            emptyView.showLoading();
        } else {
            emptyView.showEmpty();
            emptyView.setEmptyImage(R.drawable.default_profile_no_data);
        }
    }

	@Override
	public ApiList<Topic> createApiList() {
		ApiList<Topic> api = null;
		if (Util.isLogin(mContext) || !isSelf) {
			if (currentTab == TYPE_TOPIC) {
				api = new ApiTopicList("date", userId, topicPage, pageSize, topicCursor);
			} else {
				api = new ApiMyCao(userId, caoPage, pageSize, caoCursor);
			}
		} else {
			// own profile while logged out: nothing to load
			clearAdapter();
			notifyChanged();
			emptyView.showEmpty();
			emptyView.setEmptyImage(R.drawable.default_profile_no_data);
		}
		return api;
	}

    @Override
    public void loadMore() {
        if (Util.isLogin(mContext) || !isSelf) {
            if (currentTab == TYPE_TOPIC) {
                topicPage++;
            } else {
                caoPage++;
            }
            showLoadingFooter();
            loadData();
        }
    }

    @Override
    public void onSuccess(ApiList<Topic> apiList) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (isFirstPage() && apiList.items.size() == 0) {
            getListView().removeFooterView(getFooterLayout());
            getListView().removeFooterView(emptyView);
            getListView().addFooterView(emptyView);
            emptyView.showEmpty();
            styleEmptyView(emptyView);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emptyView.showLoading();
                    reloadOrShowEmpty();
                }
            });
        } else if (isFirstPage() && apiList.items.size() != 0) {
            getListView().removeFooterView(emptyView);
            getListView().addFooterView(getFooterLayout());
        }
        if (currentTab == TYPE_TOPIC) {
            if (topicPage == 1) {
                this.topicListCache = apiList;
                clearAdapter();
                // only the first page of topics is cached on disk
                FileUtil.writeObject(getCachePath(), apiList, false);
            }
            topicCursor = apiList.cursor;
        } else if (currentTab == TYPE_CAO) {
            if (caoPage == 1) {
                this.caoListCache = apiList;
                clearAdapter();
            }
            caoCursor = apiList.cursor;
        }
        appendItems(apiList.items);
        notifyChanged();
        // total of -1 means unknown and keeps load-more hidden. Load-more is shown only when total
        // exceeds the item count, for example total 40 with 20 rows.
        if (apiList.total != -1 && apiList.total > getItemCount()) {
            showDefaultFooter();
        } else {
            showNoMoreFooter();
        }
    }

    @Override
    public void onError(ApiList<Topic> apiList) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (isFirstPage()) {
            removeFooter();
            getListView().removeFooterView(emptyView);
            getListView().addFooterView(emptyView);
            emptyView.showEmpty();
            styleEmptyView(emptyView);
        } else {
            if (apiList.hasMore()) {
                showDefaultFooter();
            } else {
                showNoMoreFooter();
            }
        }
    }

    public void styleEmptyView(EmptyView emptyView) {
        emptyView.setEmptyImage(R.drawable.default_profile_no_data);
    }

    // fades the header avatar out and the action bar title in as the header scrolls under the action bar
    private void updateHeaderAlpha() {
        if (headerView == null || mActionBar == null || headerFragment == null || headerFragment.person_head == null)
            return;
        headerView.getLocationInWindow(headerLocation);
        mActionBar.getLocationInWindow(actionBarLocation);
        headerBottom = headerLocation[1] + headerView.getMeasuredHeight();
        actionBarBottom = actionBarLocation[1] + mActionBar.getMeasuredHeight();
        // For example, if 80dp comes to 240px and the header bottom is 120px below the action bar
        // bottom, v is 0.5, so avatar and title are both half visible. A gap above 80dp keeps the
        // avatar fully visible and the title hidden.
        if (headerBottom - actionBarBottom > ScreenUtil.dip2px(mContext, 80)) {
            headerFragment.person_head.setAlpha(1.f);
            mActionBar.getTitleView().setAlpha(0.f);
        } else {
            float v = (float) (headerBottom - actionBarBottom) / (float) ScreenUtil.dip2px(mContext, 80);
            headerFragment.person_head.setAlpha(v);
            mActionBar.getTitleView().setAlpha(1.f - v);
        }
    }

    /** The page of the tab on show is the first one. */
    private boolean isFirstPage() {
        return (currentTab == TYPE_TOPIC ? topicPage : caoPage) == 1;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void onTitleChanged(String nickName) {
        mActionBar.getTitleView().setText(nickName);
    }

    @Override
    public void onCaotuClicked() {
        if ((!isSelf || Util.isLogin(mContext))
                && !TextUtils.isEmpty(userId)) {
            currentTab = TYPE_TOPIC;
            topicPage = 1;
            stickyAdapter.setTucaoMode(false);
            clearAdapter();
            notifyChanged();
            if (topicListCache == null) {
                emptyView.showLoading();
                getListView().removeFooterView(getFooterLayout());
                getListView().removeFooterView(emptyView);
                getListView().addFooterView(emptyView);
                reloadOrShowEmpty();
            } else {
                onSuccess(topicListCache);
            }
        }
    }

    @Override
    public void onTucaoClicked() {
        if ((!isSelf || Util.isLogin(mContext))
                && !TextUtils.isEmpty(userId)) {
            currentTab = TYPE_CAO;
            caoPage = 1;
            stickyAdapter.setTucaoMode(true);
            clearAdapter();
            notifyChanged();
            if (caoListCache == null) {
                emptyView.showLoading();
                getListView().removeFooterView(getFooterLayout());
                getListView().removeFooterView(emptyView);
                getListView().addFooterView(emptyView);
                refreshHeader();
            } else {
                onSuccess(caoListCache);
            }
        }
    }

    @Override
    public void onOffSet(int offset) {
        if (headerFragment != null && headerFragment.isVisible())
            headerFragment.setHeaderHeight(offset);
    }
}
