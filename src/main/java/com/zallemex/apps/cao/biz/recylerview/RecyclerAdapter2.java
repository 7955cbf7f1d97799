/*
 * Extends the list adapter with one extra last row, a LoadMoreLayout footer that shows
 * loadMoreState while hasFooter is true. getItemCount, getItem and getItemViewType all count that
 * row, so the footer's position equals the number of data items. Subclasses create and bind item
 * rows and leave footer-type rows to these methods.
 */
package com.zallemex.apps.cao.biz.recylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallemex.framework.widget.LoadMoreLayout;

public abstract class RecyclerAdapter2<VH extends RecyclerView.ViewHolder, T> extends RecyclerAdapter<VH, T> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 100;

    public boolean hasFooter = true;
    public LoadMoreLayout.State loadMoreState = LoadMoreLayout.State.STATE_LOADING;

    protected RecyclerAdapter2(Context context) {
        super(context);
    }

    public void hideFooter() {
        if (hasFooter) {
            hasFooter = false;
            // Called after the flag is cleared, so getItemCount() is the old footer position:
            // with 5 items it is 5.
            notifyItemRemoved(getItemCount());
        }
    }

    public void showFooter() {
        if(!hasFooter) {
            hasFooter = true;
            // The flag is set first, so getItemCount() - 1 is the new footer position: with 5
            // items it is 5.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Only stores the state; the footer shows it when next rebound, for instance after
     * notifyItemChanged on the last position.
     */
    public void setLoadMoreState(LoadMoreLayout.State state) {
        loadMoreState = state;
    }

    @Override
    public T getItem(int position) {
        // The footer row has no data item and yields null: with 5 items, position 5 gives null.
        return (hasFooter && position == getItemCount() - 1) ? null : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        return hasFooter ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return hasFooter && position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return (VH) new FooterViewHolder(new LoadMoreLayout(context));
        }
        // Item-type rows get null here, so a subclass must create them itself and pass footer-type
        // rows on to this method.
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.loadMoreLayout.setState(loadMoreState);
        }
    }

    //加载更多的ViewHolder
    class FooterViewHolder extends RecyclerView.ViewHolder {

        LoadMoreLayout loadMoreLayout;

        FooterViewHolder(View itemView) {
            super(itemView);
            loadMoreLayout = (LoadMoreLayout) itemView;
        }
    }
}
