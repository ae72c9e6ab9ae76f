/*
 * Keeps its own ArrayList copy of the given items, so later changes to the caller's list do not
 * reach it. BaseAdapter reads the count, items and ids from that copy, and clear and addAll edit
 * it in place.
 */
package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list of items; a null list is an empty one.
 */
public abstract class GOArrayAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> items = new ArrayList<>();

    public GOArrayAdapter(Context context, List<? extends T> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void clear() {
        items.clear();
    }

    public void addAll(Collection<? extends T> newItems) {
        items.addAll(newItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id names a different item after clear or addAll.
        return position;
    }
}
