/*
 * List adapter base that keeps its rows in a LinkedList and offers add, insert, move and remove
 * helpers over it; subclasses supply getView using context and inflater. Duplicate checks,
 * removals and refreshes compare items with equals. None of these methods calls
 * notifyDataSetChanged, so callers must call it after changing the list, including changes made
 * through getItems.
 */
package com.zallemex.framework.adpter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    public Context context;
    protected LayoutInflater inflater;

    /**
     * Created in the constructor and never reassigned, so it is not null after construction.
     */
    private LinkedList<T> items;

    public BaseAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new LinkedList<T>();
    }

    /**
     * 清空列表
     */
    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public void addAll(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Also skips repeats within the input: for [a, a] only the first a is added. Each contains
     * call scans the whole list.
     */
    public void addAllIfAbsent(List<T> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                if (!this.items.contains(item)) {
                    this.items.add(item);
                }
            }
        }
    }

    public void prependAllIfAbsent(List<T> items) {
        if (items != null) {
            // Walks the input backward and adds each item at the front, so the items keep their
            // order. For example, prepending [a, b] to [x] adds b and then a, giving [a, b, x].
            for (int i = items.size() - 1; i >= 0; i--) {
                T item = items.get(i);
                if (!this.items.contains(item)) {
                    this.items.addFirst(item);
                }
            }
        }
    }

    public void appendAllIfAbsent(List<T> items) {
        if (items != null) {
            for (T item : items) {
                if (!this.items.contains(item)) {
                    this.items.addLast(item);
                }
            }
        }
    }

    public void moveToFront(T item) {
        if (item != null) {
            if (this.items.contains(item)) {
                // remove drops the first equal element, and the item is then added whether or not
                // it was present.
                this.items.remove(item);
            }
            this.items.addFirst(item);
        }
    }

    public void moveToBack(T item) {
        if (item != null) {
            if (this.items.contains(item)) {
                this.items.remove(item);
            }
            this.items.addLast(item);
        }
    }

    public void prependAll(List<T> values) {
        if (values != null) {
            this.items.addAll(0, values);
        }
    }

    public void appendAll(List<T> values) {
        if (values != null) {
            // Index getCount() is the end of the list.
            this.items.addAll(getCount(), values);
        }
    }

    public void retainAll(List<T> values) {
        if (values != null) {
            this.items.retainAll(values);
        }
    }

    public void removeAll(List<T> values) {
        if (values != null) {
            this.items.removeAll(values);
        }
    }

    public void addFirst(T value) {
        if (value != null) {
            this.items.addFirst(value);
        }

    }

    public void addLast(T value) {
        if (value != null) {
            this.items.addLast(value);
        }
    }

    public void add(T object) {
        if (null != object) {
            this.items.add(object);
        }
    }

    /**
     * 用新的对象替换列表中与之相等的 item
     */
    public void refreshItem(T object) {
        if (null == object) {
            return;
        }
        // With one equal element, that element is removed and the new object is put at the same
        // index. For example, refreshing b' into [a, b, c] gives [a, b', c].
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).equals(object)) {
                if (this.items.remove(object)) {
                    this.items.add(i, object);
                }
            }
        }
    }

    /**
     * 将特定的item，加入到特定的位置
     */
    public void insert(T object, int index) {
        if (null != object) {
            // LinkedList.add throws IndexOutOfBoundsException when index is below 0 or above the
            // size.
            this.items.add(index, object);
        }
    }

    public void insertAll(List<T> collection, int index) {
        if (collection != null) {
            this.items.addAll(index, collection);
        }
    }

    public T removeAt(int index) {
        return items != null ? items.remove(index) : null;
    }

    public boolean remove(T object) {
        return items != null ? items.remove(object) : false;
    }

    public void removeRange(int fromIndex, int toIndex) {
        // The method continues only when fromIndex >= 0, toIndex < getCount() and fromIndex <
        // toIndex. Both ends are excluded: with five items, removeRange(1, 4) removes indexes 2
        // and 3. Removal goes by equality, so with duplicates an earlier equal element is the one
        // removed.
        if (isEmpty() || fromIndex < 0 || toIndex >= getCount() || fromIndex >= toIndex) {
            return;
        }
        List<T> itemsForRemoving = new ArrayList<T>();
        for (int i = ++fromIndex; i < toIndex; i++) {
            itemsForRemoving.add(items.get(i));
        }
        for (T removal : itemsForRemoving) {
            items.remove(removal);
        }
    }

    public T removeFirst() {
        // On an empty list, LinkedList throws NoSuchElementException.
        return items != null ? items.removeFirst() : null;
    }

    public T removeLast() {
        return items != null ? items.removeLast() : null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null only when the list is empty; otherwise an out-of-range position throws.
        return isEmpty() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        // Returns the live list, not a copy.
        return items;
    }
}
