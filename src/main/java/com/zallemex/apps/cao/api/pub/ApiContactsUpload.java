/*
 * Uploads contacts as a single string parameter and reads nothing back from the response.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 上传联系人数据
 */
public class ApiContactsUpload extends ApiCao {
	public ApiContactsUpload(String contacts) {
		addParam("contacts", contacts);
	}

	@Override
	protected String getEndpoint() {
		return "public/contacts/upload";
	}

	@Override
	protected void parseResponse(JSONObject json) {
	}

}
