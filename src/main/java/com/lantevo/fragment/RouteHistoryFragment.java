/*
 * Shows the saved route history as a list and reloads it from HistoryStore on resume, when the
 * fragment becomes visible, after a single delete, after a confirmed clear and after a row is
 * tapped. initView installs an empty adapter, and each later loadHistory refills that same adapter
 * with setItems and refreshes it. The empty-history text is shown whenever the adapter holds no
 * rows. Tapping a row turns the entry back into start and end PoiBean points and hands them to
 * RouteActivity.reset.
 */
package com.lantevo.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.roadtrippers.R;
import com.lantevo.activity.RouteActivity;
import com.lantevo.adapter.RouteHistoryAdapter;
import com.lantevo.base.BaseFragment;
import com.lantevo.data.HistoryStore;
import com.lantevo.databinding.FragmentRouteHistoryBinding;
import com.lantevo.model.PoiBean;
import com.lantevo.model.RouteHistoryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RouteHistoryFragment extends BaseFragment<FragmentRouteHistoryBinding> implements AdapterView.OnItemClickListener,
        RouteHistoryAdapter.OnRouteHistoryDeleteListener {
    private RouteHistoryAdapter adapter;

    /**
     * 加载列表
     */
    private void loadHistory() {
        try {
            List<RouteHistoryBean> list = HistoryStore.getRouteHistory();
            // A null list, an empty list or a null first element are all treated as no history, so
            // the adapter is given null instead.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                if (adapter == null) {
                    adapter = new RouteHistoryAdapter(getActivity(), list);
                    adapter.setOnRouteHistoryDeleteListener(this);
                    binding.listHistory.setAdapter(adapter);
                } else {
                    adapter.setItems(list, true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (adapter == null) {
                    adapter = new RouteHistoryAdapter(getActivity(), null);
                    adapter.setOnRouteHistoryDeleteListener(this);
                    binding.listHistory.setAdapter(adapter);
                } else {
                    adapter.setItems(null, true);
                    adapter.notifyDataSetChanged();
                }
            }
            // The text view is hidden once at least one row exists, so with zero rows the user
            // sees the empty message.
            binding.textHistory.setVisibility(adapter != null && adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空确认
     */
    private void confirmClear(View view) {
        // With nothing listed, the dialog is skipped entirely.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // The first handler confirms the clear; the second only closes the dialog and leaves the
        // history untouched.
        showAlertDialog("删除", "确定要清空历史记录吗？", (d, v) -> {
            d.dismiss();
            try {
                // Null is stored as the whole history, then the list is reloaded so rows and the
                // empty message match what the store now returns.
                HistoryStore.saveRouteHistory(null);
                loadHistory();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, (d, v) -> d.dismiss());
    }

    public static RouteHistoryFragment newInstance() {
        return new RouteHistoryFragment();
    }

    @Override
    public void deleteRouteHistory(RouteHistoryBean routeHistory) {
        try {
            // The store is changed first and the list reread afterwards, so the row disappears
            // only if the removal succeeded without a JSONException.
            HistoryStore.removeRouteHistory(routeHistory);
            loadHistory();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_route_history;
    }

    @Override
    protected void initView() {
        binding.listHistory.setOnItemClickListener(this);
        // Starting with an empty list means the adapter already exists, so every later loadHistory
        // takes the branch that updates it rather than creating a new one.
        adapter = new RouteHistoryAdapter(getActivity(), new ArrayList<>());
        adapter.setOnRouteHistoryDeleteListener(this);
        binding.listHistory.setAdapter(adapter);
        binding.tvClearAll.setOnClickListener(this::confirmClear);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a reload; hiding does nothing.
        if (!hidden) {
            loadHistory();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current items, which loadHistory keeps in step with
        // the rows shown.
        RouteHistoryBean bean = adapter.getItems().get(position);
        PoiBean start = new PoiBean();
        start.setName(bean.getNameStart());
        start.setLatitude(bean.getLatStart());
        start.setLongitude(bean.getLngStart());
        // Each point copies the name and coordinates from the matching side of the saved entry.
        PoiBean end = new PoiBean();
        end.setName(bean.getNameEnd());
        end.setLatitude(bean.getLatEnd());
        end.setLongitude(bean.getLngEnd());
        ((RouteActivity) getActivity()).reset(start, end);
        // The list is reread after the route is reset so it shows whatever the store holds
        // afterwards.
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }
}
