/*
 * Asks for more data when scrolling comes to rest with the last adapter row fully visible, unless
 * the most recent scroll delta cleared canLoadMore.
 */
package com.zallemex.apps.cao.biz.recylerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = RecyclerOnScrollListener.class.getSimpleName();
    protected boolean canLoadMore = true;
    protected LinearLayoutManager layoutManager;

    public RecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The last row is compared against layoutManager.getItemCount() - 1, which with a footer
        // adapter is the footer row itself.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            if (canLoadMore) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only a delta moving both left and up clears the flag; any other delta, including a dx of
        // 0, sets it again.
        if (dx < 0 && dy < 0) {
            canLoadMore = false;

        } else {
            canLoadMore = true;
        }
    }

    public abstract void onLoadMore();

}
