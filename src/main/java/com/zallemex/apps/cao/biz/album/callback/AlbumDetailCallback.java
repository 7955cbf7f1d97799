/*
 * Reports the album built from one bucket's photos, or a failure.
 */
package com.zallemex.apps.cao.biz.album.callback;

import com.zallemex.apps.cao.biz.album.modle.AlbumInfo;

public interface AlbumDetailCallback extends BaseCallback {

    void onAlbumLoaded(AlbumInfo info);

    void onFailed();
}
