/*
 * Lists every number of one category in a RecyclerView. A tap on a row passes that row's phone to
 * OnMoreCallListener, and setData replaces the stored rows and redraws them all.
 */
package com.lantevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevo.model.SafeHelpBean.SafehelpBean.CategoryListBean.CategoryBean.ListBean;
import com.roadtrippers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every number of one category; a tap on a row calls it.
 */
public class SafeHelpMoreAdapter extends RecyclerView.Adapter<SafeHelpMoreAdapter.ViewHolder> {

    public interface OnMoreCallListener {
        void onCall(String phone);
    }

    private final Context context;
    /**
     * Owned by the adapter; setData copies into it.
     */
    private final List<ListBean> data = new ArrayList<>();
    private OnMoreCallListener onCallListener;

    public SafeHelpMoreAdapter(Context context) {
        this.context = context;
    }

    public void setOnCallListener(OnMoreCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public void setData(List<ListBean> list) {
        data.clear();
        // Unlike SafeHelpAdapter, a null list is not accepted here, because addAll of null throws.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_safe_help_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click handler captures the item bound to this row.
        final ListBean item = data.get(position);
        holder.tvName.setText(item.getName());
        holder.tvPhone.setText(item.getPhone());
        // Rebound every time because holders are recycled across positions.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (onCallListener != null) {
                onCallListener.onCall(item.getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches both text views once per holder, so binding skips the view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
        }
    }
}
