/*
 * A topic list request sent to the home list path, offering both of ApiTopicList's constructors:
 * plain paging, or paging with pid and pdata passed through.
 */
package com.zallemex.apps.cao.api.home;

import com.zallemex.apps.cao.api.topic.ApiTopicList;

import java.io.Serializable;

public class ApiHomeList extends ApiTopicList implements Serializable{
	private static final long serialVersionUID = -3734616655024262190L;

	public ApiHomeList(String pid, String pdata, int page, int count,
                       long last) {
		super(pid, pdata, page, count, last);
	}

	public ApiHomeList(int page, int count, long last) {
		super(page, count, last);
	}

	@Override
	protected String getPath() {
		return HOME_LIST;
	}
}
