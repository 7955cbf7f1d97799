/*
 * Fetches a page of a user's followers and turns the response's "list" into User items; subclasses
 * change only the endpoint and parameters and keep this parsing.
 */
package com.zallemex.apps.cao.api.friendship;

import com.google.gson.reflect.TypeToken;
import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.model.User;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ApiFriendshipFollowers extends ApiList<User> implements Serializable {
	public ApiFriendshipFollowers(String userid, int page) {
		addParam("userid", userid);
		addParam("page", page);
	}
	/**
	 * Lets subclasses add their own parameters instead of userid and page.
	 */
	public ApiFriendshipFollowers(){}

	@Override
	protected String getEndpoint() {
		return "friendship/followers";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		super.parseResponse(json);
		// optString gives the array's JSON text for Gson, or an empty string when list is absent,
		// for which Gson returns null items.
		String list = json.optString("list");
		items = gson.fromJson(list, new TypeToken<ArrayList<User>>() {
		}.getType());
	}
}
