/*
 * Asks for a code to be sent for a mobile number; nothing is read from the response.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 获取验证码
 */
public class ApiCodeGet extends ApiCao {

	public ApiCodeGet(String mobile) {
		addParam("mobile", mobile);
	}

	@Override
	protected String getEndpoint() {
		return "public/code/get";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// 没有返回
	}

}
