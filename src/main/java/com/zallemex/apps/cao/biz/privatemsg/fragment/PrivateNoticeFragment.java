package com.zallemex.apps.cao.biz.privatemsg.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiUserInfoBatch;
import com.zallemex.apps.cao.biz.list.SwipeRefreshListFragment;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.biz.privatemsg.PrivateMsgActivity;
import com.zallemex.apps.cao.biz.privatemsg.adapter.PrivateNoticeAdapter;
import com.zallemex.apps.cao.biz.privatemsg.adapter.PrivateNoticeBean;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.BroadcastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one row per chat conversation with messages, newest first, filling in avatar and nickname
 * from the server.
 */
public class PrivateNoticeFragment extends
		SwipeRefreshListFragment<PrivateNoticeBean> {

	private NewMessageBroadcastReceiver receiver;

	BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// On logout all local conversations are deleted, not just hidden.
			if (intent.getAction().equalsIgnoreCase(
					"com.zallemex.framework.ACTION_LOGIN_OUT")) {
				clearAllNotices();
				showEmpty();
			}
		}
	};

	private PrivateNoticeAdapter noticeAdapter;
	List<PrivateNoticeBean> notices = new ArrayList<PrivateNoticeBean>();
	HashMap<String, PrivateNoticeBean> noticeMap = new HashMap<String, PrivateNoticeBean>();

	private ArrayList<String> userIds = new ArrayList<String>();

	@Override
	public ApiList<PrivateNoticeBean> createApiList() {
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		receiver = new NewMessageBroadcastReceiver();

		BroadcastUtil.register(activity, loginReceiver,
				"com.zallemex.framework.ACTION_LOGIN_OUT");

		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getNewMessageBroadcastAction());
		// Registered with a priority so this receiver can abort the ordered new-message broadcast
		// before lower-priority receivers get it.
		intentFilter.setPriority(3);
		activity.registerReceiver(receiver, intentFilter);

		removeFooter();

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!Util.isLoggedIn(activity)) {
					LoginActivity.startLoginWithJump(activity, false);
				} else {
					// Opens the chat from the notices list; setItems must keep this list in the
					// same order as the adapter.
					PrivateMsgActivity.start(activity, notices.get(position));
				}
			}
		});
		getEmptyView().setOnClickListener(null);

		registerForContextMenu(getListView());
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.delete_message) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			int index = info.position;
			// The context menu position indexes the adapter rows.
			PrivateNoticeBean privateNoticeBean = noticeAdapter
					.getItem(index);
			deleteNotice(privateNoticeBean.userid, index);

			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public BaseAdapter<PrivateNoticeBean> createAdapter() {
		noticeAdapter = new PrivateNoticeAdapter(activity);
		return noticeAdapter;
	}

	public void deleteNotice(String userId, int index) {
		// Deletes the conversation in the chat SDK first, then updates the list and shows the
		// empty view when no rows remain.
		EMChatManager.getInstance().deleteConversation(userId);
		removeItem(notices.remove(index));
		notifyChanged();
		if (noticeAdapter.getCount() == 0) {
			showEmpty();
		}
	}

	public void clearAllNotices() {
		EMChatManager.getInstance().deleteAllConversation();
		clearAdapter();
		notifyChanged();
	}

	/**
	 * Rebuilds conversations from local chat data, then requests profiles; rows appear only once
	 * that request succeeds.
	 */
	public void reload() {
		loadConversations();
		fetchUserInfo(buildUidJson());
		notifyChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterForContextMenu(getListView());
		activity.unregisterReceiver(receiver);
		BroadcastUtil.unregister(activity, loginReceiver);
	}

	@Override
	public void onRefresh() {
		reload();
	}

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 记得把广播给终结掉
			abortBroadcast();
			String msgid = intent.getStringExtra("msgid");
			intent.getStringExtra("from");
			intent.getIntExtra("type", 0);

			EMChatManager.getInstance().getMessage(msgid);

			// 更新界面上消息 显示新消息提示
			reload();
		}
	}

	private void fetchUserInfo(String uids) {

		if (!Util.isLoggedIn(activity)) {
			showEmpty();
			return;
		}

		new ApiUserInfoBatch(uids).postRequest(activity, false, null, true,
				false, new ApiListener<ApiUserInfoBatch>() {

					@Override
					public void onSuccess(ApiUserInfoBatch result) {
						// The list is rebuilt from noticeMap on each success, so conversations
						// with no returned profile still show, without avatar or name.
						notices.clear();
						clearAdapter();
						setRefreshing(false);
						ApiUserInfoBatch apiBlackUsers = result;
						
						applyUserInfo(apiBlackUsers.users);
						
						for (PrivateNoticeBean n : noticeMap.values()) {
							notices.add(n);
						}

						sortNotices(notices);
						
						// An empty result shows the empty view instead of setting an empty list.
						if (notices.isEmpty()) {
							showEmpty();
						} else {
							setItems(notices);
							notifyChanged();
						}
					}

					@Override
					public void onFailure(ApiUserInfoBatch result) {
						showEmpty();
					}

				});
	}

	final void showEmpty() {
		getEmptyView().setIcon(R.drawable.default_no_data);
		getEmptyView().setMessage("还没有聊天信息哦");
		getEmptyView().refresh();
		setRefreshing(false);
	}

	/**
	 * Builds {"uids":[{"id":5}]} from the conversation user names; empty names are skipped.
	 */
	private String buildUidJson() {
		JSONObject object = new JSONObject();
		try {
			JSONArray uidArray = new JSONArray();
			for (String uid : userIds) {
				JSONObject uidObject = new JSONObject();
				
				if (!TextUtils.isEmpty(uid)) {
					uidObject.put("id", Integer.parseInt(uid));
					uidArray.put(uidObject);
				}
			}
			object.put("uids", uidArray);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * Copies avatar and nickname onto the notice already in noticeMap for each returned user id; a
	 * null list leaves notices unchanged.
	 */
	final void applyUserInfo(List<User> users) {
		if (users != null) {
			for (User u : users) {
				PrivateNoticeBean notice = noticeMap.get(u.userid);
				notice.avatar = u.avatar;
				notice.nickname = u.nickname;
				noticeMap.put(u.userid, notice);
			}
		}
	}

	/**
	 * Only conversations with at least one message become notices, keyed by chat user name.
	 */
	private void loadConversations() {
		noticeMap.clear();
		userIds.clear();
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();

		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				PrivateNoticeBean privateNoticeBean = new PrivateNoticeBean();
				privateNoticeBean.userid = conversation.getUserName();
				userIds.add(conversation.getUserName());
				// Only a text body carries message text; other last messages leave the content
				// empty.
				if (conversation.getLastMessage().getBody() instanceof TextMessageBody) {
					TextMessageBody textMessageBody = (TextMessageBody) conversation
							.getLastMessage().getBody();
					privateNoticeBean.content = textMessageBody.getMessage();
				} else {
					privateNoticeBean.content = "";
				}
				privateNoticeBean.msgTime = conversation.getLastMessage()
						.getMsgTime();
				privateNoticeBean.unreadCount = conversation.getUnreadMsgCount();

				noticeMap.put(conversation.getUserName(), privateNoticeBean);
			}

		}
	}

	/**
	 * Sorts in place by last message time, descending; equal times compare as 0.
	 */
	final void sortNotices(List<PrivateNoticeBean> list) {
		Collections.sort(list, new Comparator<PrivateNoticeBean>() {

			@Override
			public int compare(PrivateNoticeBean lhs, PrivateNoticeBean rhs) {
				return compareByTime(lhs, rhs);
			}

			public int compareByTime(PrivateNoticeBean lhs, PrivateNoticeBean rhs) {
				long time1 = lhs.msgTime;
				long time2 = rhs.msgTime;
				// Compares explicitly rather than subtracting, which could overflow for distant
				// long timestamps.
				return time1 == time2 ? 0 : (time1 > time2 ? -1 : 1);
			}
		});
	}
}
