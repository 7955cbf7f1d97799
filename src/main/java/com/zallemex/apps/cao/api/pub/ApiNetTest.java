/*
 * Uploads one file to the network test endpoint and ignores the response body.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;

import java.io.File;

import org.json.JSONObject;

/**
 * 网络测试
 */
public class ApiNetTest extends ApiCao {

	public ApiNetTest(File file) {
		// The third argument is null here, where the upload request passes a JPEG content type.
		addFile("file", file, null);
	}

	@Override
	protected String getEndpoint() {
		return "public/net/test";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// 无返回信息，只添加一个空方法
		// 子类必须有此方法
	}

}
