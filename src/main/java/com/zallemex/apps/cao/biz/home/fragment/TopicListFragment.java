/*
 * Keeps an abstract swipe-refresh list of topics in step with app-wide broadcasts. onCreate
 * registers one receiver for six actions and onDestroy unregisters it. In between, the receiver
 * finds rows by topic id or author user id and changes the adapter items. It then either updates a
 * visible row's holder directly or marks the row changed, so it is bound again later. When
 * requireLogin is set, refresh and a logout broadcast show an empty login prompt instead of data,
 * and a login-success broadcast reloads the list.
 */
package com.zallemex.apps.cao.biz.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Topic;
import com.zallemex.apps.cao.biz.home.adapter.HomeTopicAdapter;
import com.zallemex.apps.cao.biz.home.adapter.TopicAdapter;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.SwipeRefreshRecyclerViewFragment2;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.apps.cao.widget.BarrageView;
import com.zallemex.framework.util.BroadcastUtil;

public abstract class TopicListFragment extends SwipeRefreshRecyclerViewFragment2<Topic> {

    /**
     * When true, the list loads only for a logged-in user and logout empties it; false unless
     * setRequireLogin is called.
     */
    boolean requireLogin = false;

    /**
     * One receiver serves every action registered in onCreate; each branch compares the action
     * ignoring case, except ACTION_ADD_LIKE, which uses exact equals.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The topic in the "bean" extra replaces the stored item with the same id, and a
            // visible row also gets a highlighted barrage for the newest entry of bean.cao.
            if ("com.zallemex.apps.cao.ACTION_ADD_CAO".equalsIgnoreCase(intent.getAction())) {
                final Topic bean = intent.getParcelableExtra("bean");
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    Topic topic = adapter.getItem(i);
                    if (topic != null && bean != null && topic.id == bean.id) {
                        // A non-empty small picture source already held by the list is copied onto
                        // the incoming bean before it replaces the item, so the row keeps the
                        // image it showed.
                        if (topic.pic != null && !TextUtils.isEmpty(topic.pic.smallsrc))
                            bean.pic.smallsrc = topic.pic.smallsrc;
                        adapter.updateItem(bean);
                        // Only a row currently laid out has a holder; for an off-screen row this
                        // is null, the instanceof check fails, and only the model update applies.
                        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder instanceof TopicAdapter.TopicViewHolder){
                            BarrageView barrageView = new BarrageView(activity);
                            // The newest entry is taken as the last one in bean.cao; with three
                            // entries that is index 2.
                            barrageView.setBarrage(bean.cao.get(bean.cao.size()-1));
                            barrageView.setThemeHighlight(true);
                            ((TopicAdapter.TopicViewHolder) holder).barrageGroupView.attachView(barrageView);
                            ((TopicAdapter.TopicViewHolder) holder).barrageGroupView.setBarrages(bean.cao);
                            // Clicking the added barrage hands that same last entry to the
                            // holder's barrage click handling.
                            barrageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((TopicAdapter.TopicViewHolder) holder).onBarrageClick(bean.cao.get(bean.cao.size()-1));
                                }
                            });

                        }
                    }
                }
            } else if ("com.zallemex.apps.cao.ACTION_DELETE_TOPIC".equalsIgnoreCase(intent.getAction())) {
                Topic bean = intent.getParcelableExtra("bean");
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    Topic topic = adapter.getItem(i);
                    if (topic != null && bean != null && topic.id == bean.id) {
                        // Each item whose id matches the deleted topic is removed, and the removal
                        // is announced at its position so the row animates out.
                        adapter.remove(topic);
                        adapter.notifyItemRemoved(i);
                    }
                }
                // When the adapter's postTarget is non-zero, position 1 is also redrawn after the
                // removal.
                if(((TopicAdapter)adapter).postTarget != 0)
                    adapter.notifyItemChanged(1);
                // If the removal leaves no items, the switcher shows child 0 and the empty view is
                // reset.
                if (adapter.getItems().isEmpty()) {
                    viewSwitcher.setDisplayedChild(0);
                    emptyView.reset();
                }
            } else if("com.zallemex.framework.ACTION_LOGIN_OUT".equalsIgnoreCase(intent.getAction())) {
                // Lists that do not require login ignore logout; the others show the prompt, and
                // clicking the empty view opens the login screen.
                if (requireLogin) {
                    showEmptyMessage("还没有登录哦,点击登录");
                    emptyView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LoginActivity.startLoginWithJump(activity,false);
                        }
                    });
                }
            } else if ("com.zallemex.framework.ACTION_LOGIN_SUCCESS".equalsIgnoreCase(intent.getAction())) {
                // After login, refresh passes its login check and loads data through the
                // superclass.
                refresh();
            }else if("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE".equalsIgnoreCase(intent.getAction())){
                // A missing follow_status extra reads as 0; every topic whose author's userid
                // matches (ignoring case) is updated, since one user can author several rows.
                String userid = intent.getStringExtra("userid");
                int followStatus = intent.getIntExtra("follow_status",0);
                for(int i=0;i<adapter.getItemCount();i++){
                    Topic topic = adapter.getItem(i);
                    if(topic != null && topic.user != null && topic.user.userid != null && topic.user.userid.equalsIgnoreCase(userid)){
                        topic.user.followstatus = followStatus;
                        // Rows on screen are redrawn; a row kept off screen is marked changed, so
                        // it is bound again from the changed model when it comes back.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if(holder != null && holder instanceof TopicAdapter.TopicViewHolder){
                            ((TopicAdapter.TopicViewHolder) holder).follow.setUser(topic.user);
                        } else {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
            else if ("com.zallemex.apps.cao.ACTION_ADD_LIKE".equals(intent.getAction())){
                // The stored topic takes the new like count and state; a visible row shows them
                // at once, a row kept off screen is bound again when it comes back.
                Topic bean = intent.getParcelableExtra("bean");
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    Topic topic = adapter.getItem(i);
                    if (topic != null && bean != null && topic.id == bean.id) {
                        topic.diggnum = bean.diggnum;
                        topic.isdigg = bean.isdigg;
                        RecyclerView.ViewHolder holderView = recyclerView.findViewHolderForAdapterPosition(i);
                        if(holderView != null && holderView instanceof TopicAdapter.TopicViewHolder) {
                            ((TopicAdapter.TopicViewHolder) holderView).likeNum.setText(bean.diggnum + "赞");
                            // Only isdigg equal to 1 selects the like button; any other value
                            // clears it.
                            if(bean.isdigg == 1)
                                ((TopicAdapter.TopicViewHolder) holderView).likeButton.setSelected(true);
                            else
                                ((TopicAdapter.TopicViewHolder) holderView).likeButton.setSelected(false);
                        } else {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the receiver active for the
        // fragment's whole life, including while its view is gone.
        BroadcastUtil.register(getActivity(), receiver,
                "com.zallemex.framework.ACTION_LOGIN_SUCCESS",
                "com.zallemex.framework.ACTION_LOGIN_OUT",
                "com.zallemex.apps.cao.ACTION_ADD_CAO",
                "com.zallemex.apps.cao.ACTION_DELETE_TOPIC",
                "com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE",
                "com.zallemex.apps.cao.ACTION_ADD_LIKE");

    }

    @Override
    public void refresh() {
        // With login required and no user logged in, the load is skipped and the prompt is shown;
        // otherwise the superclass performs the normal refresh.
        if (requireLogin && !Util.isLoggedIn(activity)) {
            showEmptyMessage("还没有登录哦,点击登录");
        } else {
            super.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregister(getActivity(), receiver);
    }

    @Override
    public RecyclerAdapter2<RecyclerView.ViewHolder, Topic> createAdapter() {
        // The receiver casts this adapter to TopicAdapter and its holders to
        // TopicAdapter.TopicViewHolder, so the adapter returned here must fit those types.
        return new HomeTopicAdapter(activity);
    }

    /**
     * 此方法一般用于列表在刷新时需要显示没有登录的消息
     *
     * @param message 消息
     */
    public void showEmptyMessage(String message) {
        // Stops the refresh indicator, drops every item and the footer, and redraws the list
        // before switching to the empty view with its image and the given text.
        setRefreshing(false);
        adapter.clear();
        adapter.hideFooter();
        adapter.notifyDataSetChanged();
        viewSwitcher.setDisplayedChild(0);
        emptyView.reset();
        emptyView.setImage(R.drawable.default_no_data);
        emptyView.setMessage(message);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only stores the flag; it takes effect on the next refresh or logout broadcast.
     */
    public void setRequireLogin(boolean requireLogin) {
        this.requireLogin = requireLogin;
    }
}
