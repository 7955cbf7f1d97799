/*
 * Sends a follow request for one user id and keeps the follow status the server returns.
 */
package com.zallemex.apps.cao.api.friendship;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 关注用户
 */
public class ApiFriendshipCreate extends ApiCao {
	public int followStatus = 0;

	public ApiFriendshipCreate(String userid) {
		addParam("userid", userid);
	}

	@Override
	protected String getEndpoint() {
		return "friendship/create";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// optInt yields 0 when followstatus is absent or not numeric, so 0 cannot tell a missing
		// value from a real one.
		followStatus = json.optInt("followstatus");
	}

}
