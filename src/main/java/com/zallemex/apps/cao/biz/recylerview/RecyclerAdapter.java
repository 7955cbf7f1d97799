/*
 * A RecyclerView adapter base that keeps its rows in a LinkedList and reports their count, leaving
 * view binding to subclasses. None of the mutators notify the view, so callers follow them with
 * refreshItems or a notify call.
 */
package com.zallemex.apps.cao.biz.recylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    public Context context;
    protected LinkedList<T> items = new LinkedList<T>();

    protected RecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    public void clear() {
        items.clear();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Finds the stored element equal to item and puts item in its place at the same index, so an
     * updated copy replaces the old one without moving it; null is ignored.
     */
    public void updateItem(T item) {
        if (item != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(item)) {
                    if (items.remove(item)) {
                        items.add(i, item);
                    }
                }
            }
        }
    }

    public void addFirst(T t) {
        if (t != null) {
            items.addFirst(t);
        }
    }

    /**
     * Position must be within the list, else LinkedList throws IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    public T removeAt(int position) {
        return items.remove(position);
    }

    public boolean remove(T t) {
        return items.remove(t);
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }
}
