/*
 * Base adapter for an expandable list that holds one list of group items and answers group count,
 * group lookup and group ids from it. Child methods and views are left to subclasses. A nested
 * helper caches looked-up child views in a view's tag so repeated lookups skip findViewById.
 */
package com.lantevo.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * ExpandableListView 的Item Adapter基类
 * <p/>
 */
public abstract class BaseExpandableItemAdapter<T> extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<T> items;
    private Context context;


    public BaseExpandableItemAdapter(Context context, List<T> items) {

        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<T> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // A null list yields null, while an out-of-range index on a non-null list throws from
        // List.get.
        return items == null ? null : items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return groupPosition;
    }


    public static class ExpandableViewCache {

        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View view, int id) {

            // The view's tag must be unset or already this cache; any other tag object makes the
            // cast fail.
            SparseArray viewCache = (SparseArray) view.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray();
                view.setTag(viewCache);
            }
            View viewItem = (View) viewCache.get(id);
            // A miss falls back to findViewById and stores the result, so each id is searched once
            // per view while the result is non-null.
            if (viewItem == null) {
                viewItem = view.findViewById(id);
                viewCache.put(id, viewItem);
            }
            return (T) viewItem;
        }
    }


}
