/*
 * Callback receiving album paths keyed by integer, in insertion order.
 */
package com.zallemex.apps.cao.biz.album.listener;

import java.util.LinkedHashMap;

public interface SetAlbumPathsListener {
	 public void onPathsSet(LinkedHashMap<Integer, String> paths);
}
