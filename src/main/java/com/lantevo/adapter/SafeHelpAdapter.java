/*
 * Shows one card per emergency category in a RecyclerView. Each card lists up to three numbers as
 * rows that hand their phone to OnCallListener, plus a "more" link that opens SafeHelpMoreActivity
 * with the category's full list and name. setData replaces the stored categories and redraws all
 * cards.
 */
package com.lantevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevo.activity.SafeHelpMoreActivity;
import com.lantevo.model.SafeHelpBean.SafehelpBean.CategoryListBean;
import com.lantevo.model.SafeHelpBean.SafehelpBean.CategoryListBean.CategoryBean;
import com.roadtrippers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per emergency category: its name, its first numbers (a tap calls) and "more", which
 * opens the whole list.
 */
public class SafeHelpAdapter extends RecyclerView.Adapter<SafeHelpAdapter.ViewHolder> {
    /**
     * The most numbers a card shows; the rest are reached through "more".
     */
    private static final int SHOWN_NUMBERS = 3;

    public interface OnCallListener {
        void onCall(String phone);
    }

    private final Context context;
    /**
     * Owned by the adapter; setData copies into it rather than keeping the caller's list.
     */
    private final List<CategoryListBean> data = new ArrayList<>();
    private OnCallListener onCallListener;

    public SafeHelpAdapter(Context context) {
        this.context = context;
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public void setData(List<CategoryListBean> list) {
        data.clear();
        // A null list simply leaves no cards.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_safe_help, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the "more" click handler can capture this category.
        final CategoryBean category = data.get(position).getCategory();
        holder.tvCategory.setText(category.getName());
        // Cleared first because a recycled holder still contains the rows of its last category.
        holder.llNumbers.removeAllViews();
        List<CategoryBean.ListBean> numbers = category.getList();
        // A null number list adds no rows; five numbers give three rows and two give two.
        for (int i = 0; numbers != null && i < Math.min(SHOWN_NUMBERS, numbers.size()); i++) {
            final CategoryBean.ListBean item = numbers.get(i);
            // Rows use the same layout as the full list and are inflated without attaching, then
            // added explicitly.
            View row = LayoutInflater.from(context).inflate(R.layout.item_safe_help_more, holder.llNumbers, false);
            ((TextView) row.findViewById(R.id.tvName)).setText(item.getName());
            ((TextView) row.findViewById(R.id.tvPhone)).setText(item.getPhone());
            // With no listener set, tapping a number does nothing.
            row.setOnClickListener(v -> {
                if (onCallListener != null) {
                    onCallListener.onCall(item.getPhone());
                }
            });
            holder.llNumbers.addView(row);
        }
        // "More" receives the whole list, including numbers already shown on the card.
        holder.tvMore.setOnClickListener(v ->
                SafeHelpMoreActivity.startIntent(context, category.getList(), category.getName()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCategory;
        final TextView tvMore;
        final LinearLayout llNumbers;

        ViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvMore = itemView.findViewById(R.id.tvMore);
            llNumbers = itemView.findViewById(R.id.llNumbers);
        }
    }
}
