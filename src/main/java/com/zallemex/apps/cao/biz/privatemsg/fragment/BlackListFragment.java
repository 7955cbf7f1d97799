package com.zallemex.apps.cao.biz.privatemsg.fragment;

import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMContactManager;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;
import com.zallemex.apps.cao.api.user.ApiUserInfoBatch;
import com.zallemex.apps.cao.biz.list.SwipeRefreshListFragment;
import com.zallemex.apps.cao.biz.privatemsg.adapter.BlackAdapter;
import com.zallemex.framework.adpter.BaseAdapter;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the users on the chat blacklist, asking the server for their profiles in one batch
 * request.
 */
public class BlackListFragment extends SwipeRefreshListFragment<User> {
	
	BlackAdapter blackAdapter;

	@Override
	public ApiList<User> createApiList() {
		// Returns no paged API; rows come only from fetchBlackUsers.
		return null;
	}

	@Override
	public BaseAdapter<User> createAdapter() {
		blackAdapter = new BlackAdapter(activity);
		return blackAdapter;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The blacklist is loaded in one request, so no load-more footer is shown and the empty
		// view does nothing when tapped.
		removeFooter();
		getEmptyView().setOnClickListener(null);

		fetchBlackUsers(buildBlackListJson());
	}

	@Override
	public void onRefresh() {
		fetchBlackUsers(buildBlackListJson());
	}

	private void fetchBlackUsers(String uids) {
		new ApiUserInfoBatch(uids).postRequest(activity, false, null, true,
				false, new ApiListener<ApiBase>() {

					@Override
					public void onSuccess(ApiBase result) {
						// Old rows are cleared only on success, so a failed refresh keeps the
						// previous list.
						clearAdapter();
						setRefreshing(false);
						ApiUserInfoBatch apiBlackUsers = (ApiUserInfoBatch) result;

						setItems(apiBlackUsers.users);
						notifyChanged();
						getEmptyView().refresh();
					}

					@Override
					public void onFailure(ApiBase result) {
						getEmptyView().refresh();
						setRefreshing(false);
					}
				});
	}

	/**
	 * Builds {"uids":[{"id":12},{"id":34}]} from blacklisted user names "12" and "34"; an empty
	 * blacklist gives {"uids":[]}.
	 */
	private String buildBlackListJson() {
		List<String> blackListUsernames = EMContactManager.getInstance()
				.getBlackListUsernames();
		JSONObject object = new JSONObject();
		try {
			JSONArray uidArray = new JSONArray();
			for (String uid : blackListUsernames) {
				JSONObject uidObject = new JSONObject();
				// A user name that is not a number has no numeric id and is skipped.
				int id;
				try {
					id = Integer.parseInt(uid);
				} catch (NumberFormatException e) {
					continue;
				}
				uidObject.put("id", id);
				uidArray.put(uidObject);
			}
			object.put("uids", uidArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}
}
