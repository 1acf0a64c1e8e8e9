/*
 * Runs one asynchronous transit search per planRoute call and turns each returned plan into a
 * two-line list row. planRoute reads the ends from args, empties the list and shows the
 * placeholder text. The answer arrives in onGetTransitRouteResult, which refills the same rows
 * list behind the SimpleAdapter and hides the placeholder when rows exist. The search object lives
 * from initView to onDestroyView.
 */
package com.lantevo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.roadtrippers.R;
import com.lantevo.base.BaseFragment;
import com.lantevo.data.HistoryStore;
import com.lantevo.databinding.FragmentBusBinding;
import com.lantevo.model.PoiBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the transit plans (lines taken, time, walking, steps) between the arguments "start" and
 * "end", in the start's city.
 */
public class MapBusFragment extends BaseFragment<FragmentBusBinding> implements OnGetRoutePlanResultListener {
    private RoutePlanSearch routePlanSearch;
    /**
     * Set by updateArguments, possibly before the view exists; initView falls back to getArguments
     * only while it is still null, so a bundle given early is not lost.
     */
    private Bundle args;
    /**
     * The SimpleAdapter holds this very list, so it is cleared and refilled in place and never
     * reassigned; each map holds a "title" and a "steps" string.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    public static MapBusFragment newInstance() {
        return new MapBusFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_bus;
    }

    @Override
    protected void initView() {
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        adapter = new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "steps"}, new int[]{android.R.id.text1, android.R.id.text2});
        binding.busList.setAdapter(adapter);
        if (args == null) {
            args = getArguments();
        }
        planRoute();
    }

    /**
     * Before initView, binding is null and only args is stored; initView then plans with it.
     */
    public void updateArguments(Bundle bundle) {
        args = bundle;
        if (binding != null) {
            planRoute();
        }
    }

    private void planRoute() {
        PoiBean start = args.getParcelable("start");
        PoiBean end = args.getParcelable("end");
        // Clearing comes before the ends are checked, so a bundle without both ends also wipes the
        // previous plans.
        rows.clear();
        adapter.notifyDataSetChanged();
        binding.emptyText.setVisibility(View.VISIBLE);
        if (start == null || end == null) {
            binding.emptyText.setText("请选择起点和终点");
            return;
        }
        binding.emptyText.setText("正在规划公交路线…");
        // Transit search needs a city; an empty or null city on the start falls back to
        // HistoryStore.getCity().
        String city = TextUtils.isEmpty(start.getCity()) ? HistoryStore.getCity() : start.getCity();
        routePlanSearch.transitSearch(new TransitRoutePlanOption().city(city)
                .from(PlanNode.withLocation(new LatLng(start.getLatitude(), start.getLongitude())))
                .to(PlanNode.withLocation(new LatLng(end.getLatitude(), end.getLongitude()))));
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        rows.clear();
        // On any error no row is added, so the same no-plan message shows as for an empty result.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            for (TransitRouteLine line : result.getRouteLines()) {
                List<String> rides = new ArrayList<>();
                List<String> steps = new ArrayList<>();
                // Walking steps add their distance here and add no ride, so steps of walk 300,
                // bus, walk 500 give one ride title and 800 metres of walking.
                int walk = 0;
                for (TransitRouteLine.TransitStep step : line.getAllStep()) {
                    steps.add(step.getInstructions());
                    if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                        walk += step.getDistance();
                    } else {
                        rides.add(step.getVehicleInfo().getTitle());
                    }
                }
                Map<String, String> row = new HashMap<>();
                // Ride titles are joined with arrows, then duration and walk length go through
                // MapRouteFragment's formatters: 2700 seconds and 800 metres print as 45 minutes
                // and 800 metres.
                row.put("title", TextUtils.join(" → ", rides) + "  约" + MapRouteFragment.formatDuration(line.getDuration())
                        + " · 步行" + MapRouteFragment.formatDistance(walk));
                row.put("steps", TextUtils.join("\n", steps));
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
        // The no-plan text is always set but only visible when no row was added.
        binding.emptyText.setText("没有找到合适的公交方案");
        binding.emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    @Override
    public void onDestroyView() {
        // Released with the view; initView makes a new search when the view is created again.
        routePlanSearch.destroy();
        super.onDestroyView();
    }
}
