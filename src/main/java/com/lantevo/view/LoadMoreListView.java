/*
 * Adds paging to a ListView. The view listens to its own scroll events and calls onLoadMore once
 * per load. Its caller must call loadComplete when the page has arrived or failed; otherwise no
 * further load is ever requested. setCanLoad(false) stops loading, for example after the last
 * page.
 */
package com.lantevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for the next page when the user stops scrolling at the last
 * row, while loading is allowed (setCanLoad(true)) and no load is running (until loadComplete()).
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean canLoad;
    /**
     * Set just before onLoadMore and cleared only by loadComplete.
     */
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own scroll listener, so a later setOnScrollListener from outside
        // replaces it and paging stops.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public void loadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling comes to rest, not while the list is moving. getCount includes
        // header and footer rows, and an empty list never loads.
        if (scrollState == SCROLL_STATE_IDLE && canLoad && !loading && onLoadMoreListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            // Set before the callback, so another idle event during the callback cannot start a
            // second load.
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
