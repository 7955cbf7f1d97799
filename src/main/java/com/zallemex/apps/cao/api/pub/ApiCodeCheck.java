/*
 * Submits a mobile number and code for checking; the response body is not read, so the object
 * exposes no result fields.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import org.json.JSONObject;

/**
 * 校验验证码
 */
public class ApiCodeCheck extends ApiCao {
	public ApiCodeCheck(String mobile, String code) {
		addParam("mobile", mobile);
		addParam("code", code);
	}

	@Override
	protected String getEndpoint() {
		return "public/code/check";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// 没有返回
	}

}
