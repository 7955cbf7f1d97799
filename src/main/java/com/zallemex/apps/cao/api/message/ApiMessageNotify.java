/*
 * Reads the count of pending notifications from the message notify endpoint.
 */
package com.zallemex.apps.cao.api.message;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 消息提示
 */
public class ApiMessageNotify extends ApiCao {
	public int notifyCount;

	@Override
	protected String getEndpoint() {
		return "message/notify";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// An absent or non-numeric num leaves the count at 0.
		notifyCount = json.optInt("num");
	}

}
