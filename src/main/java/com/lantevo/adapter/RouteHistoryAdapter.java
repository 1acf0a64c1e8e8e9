/*
 * Shows saved routes as "start → end" rows. Each row's delete button passes its entry to a
 * listener, which has to do the removal because the adapter changes nothing itself.
 */
package com.lantevo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roadtrippers.R;
import com.lantevo.base.BaseListItemAdapter;
import com.lantevo.model.RouteHistoryBean;

import java.util.List;

/**
 * Route history rows ("start → end"), each with a delete button that hands the entry to the listener.
 */
public class RouteHistoryAdapter extends BaseListItemAdapter<RouteHistoryBean> {

    public interface OnRouteHistoryDeleteListener {
        void deleteRouteHistory(RouteHistoryBean routeHistory);
    }

    private OnRouteHistoryDeleteListener deleteListener;

    public RouteHistoryAdapter(Context context, List<RouteHistoryBean> items) {
        super(context, items);
    }

    public void setOnRouteHistoryDeleteListener(OnRouteHistoryDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_route_history, parent, false);
        }
        RouteHistoryBean bean = (RouteHistoryBean) getItem(position);
        TextView textRoute = ListViewCache.findCachedView(convertView, R.id.text_route);
        textRoute.setText(bean.getNameStart() + " → " + bean.getNameEnd());
        // Set on every bind so that a recycled row deletes the entry it now shows, not the one it
        // showed before.
        ListViewCache.findCachedView(convertView, R.id.image_delete).setOnClickListener(v -> {
            // With no listener set, a tap on delete does nothing.
            if (deleteListener != null) {
                deleteListener.deleteRouteHistory(bean);
            }
        });
        return convertView;
    }
}
