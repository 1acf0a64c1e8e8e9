/*
 * Base RecyclerView adapter that holds a list of items for the item count and leaves view-holder
 * creation and binding to subclasses. setItems either adopts or copies the new list but does not
 * notify the adapter, so callers must trigger a refresh. The nested ViewHolder keeps its root view
 * and offers a static per-view cache of looked-up children.
 */
package com.lantevo.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView Adapter的基类
 * <p/>
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {


    private List<T> items;
    private Context context;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }


    public List<T> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be built before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public abstract void onBindViewHolder(ViewHolder holder, int position);


    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public void setItems(List<T> items) {
        // Re-passing the held list is a no-op, since clearing first would also empty the argument.
        if (this.items == null || this.items == items) {
            this.items = items;
        } else {
            // Copying keeps the adapter's own list object; a null argument leaves it empty.
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View view, int id) {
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

        public View getRootView() {
            return rootView;
        }
    }
}
