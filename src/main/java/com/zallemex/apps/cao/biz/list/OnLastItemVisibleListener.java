/*
 * Implemented by the list fragment, whose loadMore fetches the next page.
 */
package com.zallemex.apps.cao.biz.list;

//是否需要重写上拉加载更多
public interface OnLastItemVisibleListener {
    void loadMore();
}
