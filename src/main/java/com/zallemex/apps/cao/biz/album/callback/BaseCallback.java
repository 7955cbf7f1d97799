/*
 * Common parent type that LocalPhotoManager accepts and then narrows to a subtype.
 */
package com.zallemex.apps.cao.biz.album.callback;

public interface BaseCallback {

    void onError();
}
