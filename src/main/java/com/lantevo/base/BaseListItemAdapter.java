/*
 * Base adapter for a ListView that holds one list of items and answers count, item and id from it,
 * leaving getView to subclasses. addItems and setItems change the stored list but never call
 * notifyDataSetChanged, so callers must do that afterwards. A nested helper caches child views in
 * each row view's tag.
 */
package com.lantevo.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 用于ListView 的Item Adapter基类
 * <p/>
 */
public abstract class BaseListItemAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;

    public BaseListItemAdapter(Context context, List<T> items) {

        this.context = context;
        this.items = items;

    }


    /**
     * When no list is held yet the caller's list is adopted by reference; otherwise items are
     * appended, and a null argument then throws from addAll.
     */
    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }

    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Clearing is skipped when the same list is passed again, since clear() would empty the
        // argument before addAll copies it.
        if (this.items == null || this.items == items) {
            this.items = items;
        } else {
            // Copies into the held list, so the adapter keeps its own list object while showing
            // the new contents; a null argument just empties it.
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
    }

    public void setItems(List<T> items, boolean isRefresh) {
        // A refresh swaps in the caller's list by reference, unlike the copying path.
        if (isRefresh) {
            this.items = items;
        } else {
            setItems(items);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across data changes.
        return position;
    }

    public static class ListViewCache {

        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View view, int id) {

            // The row's tag must be unset or this cache, or the cast fails.
            SparseArray viewCache = (SparseArray) view.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray();
                view.setTag(viewCache);
            }
            View viewItem = (View) viewCache.get(id);
            if (viewItem == null) {
                viewItem = view.findViewById(id);
                viewCache.put(id, viewItem);
            }
            return (T) viewItem;
        }
    }


}
