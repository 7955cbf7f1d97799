/*
 * Pages through a user's following or followers list, taking the user id, type and nickname from
 * the host activity's intent. A tap opens the profile. A long press on a followed user offers to
 * unfollow: it posts ApiFriendshipCreate and, on error code 1, broadcasts the new follow status
 * and a follow-count change. followStatusReceiver handles every follow-status broadcast it
 * receives, including this fragment's own, by updating and removing the matching rows. It is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.zallemex.apps.cao.biz.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipCreate;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipFollowers;
import com.zallemex.apps.cao.api.friendship.ApiFriendshipFriends;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.biz.dialog.MyDialogFragment;
import com.zallemex.apps.cao.biz.profile.ProfileActivity;
import com.zallemex.apps.cao.biz.recylerview.RecyclerAdapter2;
import com.zallemex.apps.cao.biz.recylerview.SwipeRefreshRecyclerViewFragment2;
import com.zallemex.apps.cao.biz.user.UserListActivity;
import com.zallemex.apps.cao.biz.user.adapter.UserListAdapter;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.ToastUtil;

public class UserListFragment extends SwipeRefreshRecyclerViewFragment2<User>
        implements UserListAdapter.OnItemClickListener, UserListAdapter.OnItemLongClickListener {
    int type;
    String userId;
    String nickname;

    @Override
    public ApiList<User> createApiList() {
        // Depends on type and userId set in onCreate. Any type other than TYPE_FOLLOWING,
        // including the -1 default for a missing extra, loads followers, and pageIndex selects the
        // page.
        if (UserListActivity.TYPE_FOLLOWING == type) {
            return new ApiFriendshipFriends(userId, pageIndex);
        } else {
            return new ApiFriendshipFollowers(userId, pageIndex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getActivity().getIntent().getStringExtra("userid");
        type = getActivity().getIntent().getIntExtra("type", -1);
        nickname = getActivity().getIntent().getStringExtra("nickname");
        // Appends the type and user id so each list has its own cache path; for example, type 1
        // and user "42" add "1_42".
        cacheFilePath += type + "_" + userId;
        BroadcastUtil.registerReceiver(activity, followStatusReceiver, "com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
    }

    @Override
    protected RecyclerAdapter2<RecyclerView.ViewHolder, User> createAdapter() {
        // Uses the default mode, so rows show the VIP badge and the plain nickname.
        UserListAdapter adapter = new UserListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(activity, followStatusReceiver);
    }

    @Override
    public void onItemClick(int position) {
        // Skipped when Util.isFastDoubleClick returns true; a row with no userid opens nothing.
        if (Util.isFastDoubleClick()) {
            return;
        }

        User user = adapter.getItem(position);
        if (user != null && !TextUtils.isEmpty(user.userid)) {
            ProfileActivity.launch(activity, user.userid);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        final User user = adapter.getItem(position);
        // The dialog is offered only for users whose followstatus is nonzero; its single option
        // has index 0, and only that index posts the request.
        if (user != null && !TextUtils.isEmpty(user.userid) && user.followstatus != 0) {
            MyDialogFragment mdf = MyDialogFragment.newInstance(1, new String[] { "取消关注" }, null, null);
            mdf.show(activity.getSupportFragmentManager(), "follow_dialog");
            mdf.setOnClickListener(new MyDialogFragment.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        ApiFriendshipCreate api = new ApiFriendshipCreate(user.userid);
                        api.postRequest(activity, null, false, false, new ApiListener() {
                            @Override
                            public void onSuccess(ApiBase resp) {
                                // Only error code 1 counts as success, and the error message then
                                // carries the new follow status as an integer.
                                if (1 == resp.getErrorCode()) {
                                    int followstatus = Integer.parseInt(resp.getErrorMessage());

                                    // 推送取消关注状态
                                    Intent intent = new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE");
                                    intent.putExtra("userid", user.userid);
                                    intent.putExtra("follow_status", followstatus);
                                    BroadcastUtil.sendBroadcast(activity, intent);
                                    // end 推送取消关注状态

                                    ToastUtil.show(activity, "取消关注成功");

                                    // The count broadcast carries type 1 when the new status is 0,
                                    // and type 0 for any other status.
                                    intent = new Intent("com.zallemex.apps.cao.ACTION_FOLLOW_NUM_CHANGE");
                                    if (followstatus == 0) {
                                        // 取消关注
                                        intent.putExtra("type", 1);
                                    } else {
                                        // 关注
                                        intent.putExtra("type", 0);
                                    }
                                    BroadcastUtil.sendBroadcast(activity, intent);
                                }
                            }

                            @Override
                            public void onError(ApiBase err) {

                            }
                        });
                    }
                }
            });
        }
        // Always true, so the long press is consumed whether or not a dialog is shown.
        return true;
    }

    BroadcastReceiver followStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zallemex.apps.cao.ACTION_FOLLOW_STATUS_CHANGE".equalsIgnoreCase(intent.getAction())) {
                String userid = intent.getStringExtra("userid");
                int followstatus = intent.getIntExtra("follow_status", 0);
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    User user = adapter.getItem(i);
                    // User ids are compared ignoring case. Each match gets the broadcast status,
                    // with 0 when the extra is missing, and is removed from the adapter with a
                    // removal notice at its index.
                    if (user != null && user.userid.equalsIgnoreCase(userid)) {
                        user.followstatus = followstatus;
                        adapter.removeAt(i);
                        adapter.notifyItemRemoved(i);
                    }
                }
            }
        }
    };
}
