/*
 * Shows one home list, either the home timeline or the followed-users timeline, chosen by the type
 * argument, in a HomeTopicAdapter. For the home type it fetches recommended users once the view
 * exists and shows one at a time in the adapter's card row. It moves to the next user on each
 * refresh and drops a user when a follow-status broadcast names them. Scrolling reports its
 * direction to the parent fragment through ActionBarListener so that the parent can hide or show
 * its header.
 */
package com.zallemex.apps.cao.biz.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.system.ApiTopicSystemTopicLatest;
import com.zallemex.apps.cao.api.topic.ApiTopicTimeLineFriendship;
import com.zallemex.apps.cao.api.topic.ApiTopicTimeLineHome;
import com.zallemex.apps.cao.api.user.ApiUserRecommend;
import com.zallemex.apps.cao.biz.home.adapter.HomeTopicAdapter;
import com.zallemex.apps.cao.biz.home.adapter.PostTopic;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.RecyclerOnScrollListener;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.ScreenUtil;

import java.util.ArrayList;

public class HomeListFragment extends TopicListFragment {

    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_HOME = 2;

    /**
     * Read from the arguments in onCreate; it selects the API, the cache file and whether
     * recommendations load.
     */
    int type;
    // 推荐列表
    ArrayList<User> recommendUsers;
    // 当前推荐用户显示第几个
    int userIndex = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy; the receiver holds a reference back to
     * this fragment.
     */
    BroadcastReceiver followReceiver = new FollowStatusReceiver(this);

    /**
     * The type goes into the fragment arguments, where onCreate reads it back, defaulting to
     * TYPE_HOME when there are no arguments.
     */
    public static HomeListFragment newInstance(int type) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a parent fragment that implements ActionBarListener is used; otherwise the listener
        // stays null and scroll direction changes nothing.
        if (getParentFragment() instanceof ActionBarListener) {
            actionBarListener = (ActionBarListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.type = getArguments() == null ? TYPE_HOME : getArguments().getInt("type");
        // Offsets the inherited typeBase by the list type, so the two list types keep separate
        // cache files.
        typeBase = typeBase + type;
        cacheFilePath += typeBase;

        // Registered here, then unregistered in onDestroy, so follow changes reach this fragment
        // for as long as it exists.
        BroadcastUtil.registerAction(activity, followReceiver,
                "com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
    }

    @Override
    public void loadCache() {
        // A follow list with no logged-in user skips the cache entirely.
        if (type == TYPE_FOLLOW && !Util.isLoggedIn(activity)) {
            return;
        }
        super.loadCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregister(activity, followReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the home scroll listener after the parent's setup. The refresh spinner offset and
        // the message padding leave room for the 50dp header in the tab fragment.
        recyclerView.addOnScrollListener(new HomeScrollImpl(linearLayoutManager));
        refreshLayout.setProgressViewOffset(true, 0, ScreenUtil.dip2px(activity, 55));
        messageView.setPadding(0, ScreenUtil.dip2px(activity, 50), 0, 0);
        // Runs once the adapter and list exist, because a successful load inserts the card into
        // the adapter. Only the home type makes a request.
        loadRecommendUsers();
    }

    @Override
    public RecyclerAdapter2 createAdapter() {
        HomeTopicAdapter adapter = new HomeTopicAdapter(activity);
        adapter.setPageType(type);
        return adapter;
    }

    private void loadRecommendUsers() {
        if (type == HomeListFragment.TYPE_HOME) {
            ApiUserRecommend recommend = new ApiUserRecommend();
            recommend.getRequest(activity, null, false, false,
                    new RecommendUsersListener(this));
        }
    }

    /**
     * Shows the user at userIndex, wrapping to the first user once the index has run past the end;
     * e.g. with 3 users, an index of 3 becomes 0. Callers check recommendUsers for null first.
     */
    final void showRecommendUser() {
        if (recommendUsers.size() > 0) {
            if (userIndex >= recommendUsers.size()) userIndex = 0;
            User recUser = recommendUsers.get(userIndex);
            ((HomeTopicAdapter) adapter).setRecommendUser(recUser);
            // Updates row 1 in place instead of inserting, so it expects that row to exist
            // already.
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    public ApiList<Topic> createApiList() {
        ApiList<Topic> apiList = null;
        // Returns null for a non-admin follow list without a login, after showing a tappable login
        // prompt.
        if (type == TYPE_HOME) {
            apiList = new ApiTopicTimeLineHome(page, nextCursor);
        } else {
            // Admins get the latest system topics in place of the follow timeline.
            if (SharePreferenceUtil.isAdmin(activity)) {
                apiList = new ApiTopicSystemTopicLatest(page, nextCursor);
            } else {
                setRequireLogin(true);
                if (!Util.isLoggedIn(activity)) {
                    showEmptyMessage("还没有登录哦,点击登录");
                    messageView.setOnClickListener(new LoginClickListener(this));
                } else {
                    apiList = new ApiTopicTimeLineFriendship(page, nextCursor);
                }
            }
        }
        return apiList;
    }

    @Override
    public void handleData(ApiList apiList) {
        // The empty message applies to the follow type on page 1 only.
        super.handleData(apiList);
        // empty follow list, show message
        if (page == 1 && type == TYPE_FOLLOW && (apiList.list == null || apiList.list.isEmpty())) {
            showEmptyMessage("还没有关注的人");
            // Clears the login handler that an earlier login prompt may have left on the message
            // view.
            messageView.setOnClickListener(null);
        }
    }

    @Override
    public void onRefresh() {
        // After the inherited refresh, moves on to the next recommended user, or retries the fetch
        // when none are held; for the follow type, that retry does nothing.
        super.onRefresh();
        if (recommendUsers != null && recommendUsers.size() > 0) {
            userIndex++;
            showRecommendUser();
        } else {
            loadRecommendUsers();
        }
    }

    // scroll listener
    class HomeScrollImpl extends RecyclerOnScrollListener {

        /**
         * Keeps only the latest dy, so the header choice rests on the direction of the last scroll
         * step before the list stops.
         */
        int scrollDy;

        public HomeScrollImpl(LinearLayoutManager mLayoutManager) {
            super(mLayoutManager);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts once scrolling settles: a last step down (dy > 0) hides the header, a step up
            // shows it, and a zero step leaves it as it is.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (actionBarListener != null) {
                    if (scrollDy > 0) actionBarListener.onActionBarHide();
                    else if (scrollDy < 0) actionBarListener.onActionBarShow();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollDy = dy;
        }

        @Override
        public void onLoadMore() {
            loadMore();
        }
    }

    /**
     * createApiList reads the new type on its next call, but cacheFilePath keeps the value set in
     * onCreate.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface ActionBarListener {
        public void onActionBarShow();

        public void onActionBarHide();
    }

    /**
     * Null unless the parent fragment implements ActionBarListener.
     */
    ActionBarListener actionBarListener;

    /**
     * Scrolls to the top, inserts row 1 for the posted topic, switches viewAnimator to its second
     * child and shows the header.
     */
    public void showPostedTopic(PostTopic data) {
        ((HomeTopicAdapter) adapter).setPostTopic(data);
        recyclerView.scrollToPosition(0);
        adapter.notifyItemInserted(1);
        viewAnimator.setDisplayedChild(1);
        if (actionBarListener != null) actionBarListener.onActionBarShow();
    }

    /**
     * Only dismisses the adapter's open popups; it reloads nothing.
     */
    public void refreshItems() {
        ((TopicAdapter) adapter).dismissPopups();
    }

    static class FollowStatusReceiver extends BroadcastReceiver {
        final HomeListFragment fragment;
        FollowStatusReceiver(HomeListFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onReceive( Context context, Intent intent ) {
            // A nonzero follow_status, which defaults to 0 when absent, removes the matching user;
            // only the first match is removed, since the loop then breaks.
            if( ("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE".equals(intent.getAction()))) {
                String userId = intent.getStringExtra("userid");
                int status = intent.getIntExtra("follow_status", 0);
                if( status != 0 ){
                    if( fragment.recommendUsers != null && fragment.recommendUsers.size() > 0 ){
                        for( int i=0;i < fragment.recommendUsers.size();i++ ){
                            if( fragment.recommendUsers.get(i).userid.equals(userId) ){
                                fragment.recommendUsers.remove(i);
                                // Moves the card to whichever user now sits at userIndex, wrapping
                                // to the first if the removed user was last. With the list empty
                                // it does nothing, and the card row is dropped below.
                                fragment.showRecommendUser();
                                if ( fragment.recommendUsers.size() == 0 ){
                                    ((HomeTopicAdapter) fragment.adapter).setRecommendUser(null);
                                    // the recommend card sits at position 1
                                    fragment.adapter.notifyItemRemoved(1);
                                }
                                break;
                            } // end if
                        } // end for
                    } // end if
                }
            }
        }
    }

    static class RecommendUsersListener implements ApiListener<ApiUserRecommend> {
        final HomeListFragment fragment;
        RecommendUsersListener(HomeListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(ApiUserRecommend object) {
            // A missing or empty list leaves any current card as it is. Otherwise the new list
            // replaces the old one, and the user at the current userIndex becomes the card,
            // inserted as row 1; a null entry there shows no card.
            if (object.list != null && object.list.size() > 0) {
                fragment.recommendUsers = object.list;
                User user = fragment.recommendUsers.get( fragment.userIndex );
                if ( user != null) {
                    ((HomeTopicAdapter) fragment.adapter).setRecommendUser(fragment.recommendUsers.get(fragment.userIndex));
                    fragment.adapter.notifyItemInserted(1);
                }
            }
        }

        @Override
        public void onError( ApiUserRecommend recommend ) {}
    }

    static class LoginClickListener implements View.OnClickListener {
        final HomeListFragment fragment;
        LoginClickListener(HomeListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick( View v ) {
            // Reads the fragment's activity at click time to start login.
            LoginActivity.startLoginWithJump(fragment.activity, false);
        }
    }
}
