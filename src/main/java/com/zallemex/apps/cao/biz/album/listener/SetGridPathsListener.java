/*
 * Callback receiving grid paths keyed by integer, in insertion order.
 */
package com.zallemex.apps.cao.biz.album.listener;

import java.util.LinkedHashMap;

/**
 * @brief 设置gridView的url路径
 */

public interface SetGridPathsListener {
	public void onGridPathsSet(LinkedHashMap<Integer, String> paths);
}
