/*
 * Callback fired when an idle list rests with its first row visible.
 */
package com.zallemex.apps.cao.biz.list;

public interface OnFirstItemVisibleListener {
    void onReachTop();
}
