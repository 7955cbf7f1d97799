package com.zallemex.apps.cao.api.message;

import com.zallemex.apps.cao.api.ApiList;
import com.zallemex.apps.cao.api.user.model.Message;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 消息列表
 */
public class ApiMessageList extends ApiList<Message> implements Serializable {

	private static final long serialVersionUID = -3615418364528754270L;

	public ApiMessageList(int page, long ts) {
		addParam("page", page);
		// ts is sent only for later pages with a nonzero value; page 1 always requests from the
		// start.
		if (page != 1 && ts != 0) {
			addParam("ts", ts);
		}
	}

	@Override
	protected String getEndpoint() {
		return "message/list";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// Runs the list parser before replacing items with the parsed messages.
		super.parseResponse(json);
		// Message's own parser: its fields are camelCase (userId, sourceCao from "bcao"), not the JSON keys.
		items = Message.parseList(json.optJSONArray("list"));
	}

}
