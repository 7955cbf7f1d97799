/*
 * Receives the built album list plus the total image count and total byte size.
 */
package com.zallemex.apps.cao.biz.album.callback;

import com.zallemex.apps.cao.biz.album.modle.AlbumInfo;

import java.util.List;

public interface AlbumListCallback extends BaseCallback{

    void onAlbumsLoaded(List<AlbumInfo> infos,long count,long folderSize);
}
