/*
 * Keeps one route search at a time on a MapView and hands the drawn route to guidance. planRoute
 * reads start, end and type from args, removes the previous overlays and sends one asynchronous
 * search for the mode. The three result callbacks all go through showRoute, which draws the first
 * line and stores it in routeLine. Both buttons call startGuidance, which only proceeds once
 * routeLine is set and then branches on type as planRoute did.
 */
package com.lantevo.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeNaviLaunchParam;
import com.baidu.mapapi.bikenavi.model.BikeRouteNodeInfo;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.model.WalkRouteNodeInfo;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.roadtrippers.R;
import com.lantevo.activity.RouteActivity;
import com.lantevo.activity.route.BikeNavigationActivity;
import com.lantevo.activity.route.DriverNavigationFragment;
import com.lantevo.activity.route.WalkNavigationActivity;
import com.lantevo.base.BaseFragment;
import com.lantevo.databinding.FragmentMapRouteBinding;
import com.lantevo.model.NavigationType;
import com.lantevo.model.PoiBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plans and draws the drive, walk or bike route between the arguments "start" and "end" ("type"
 * says which), shows its length and time, and starts guidance: walk and bike in their own
 * screens (the floating button), drive inside RouteActivity.
 */
public class MapRouteFragment extends BaseFragment<FragmentMapRouteBinding> implements OnGetRoutePlanResultListener {
    private BaiduMap baiduMap;
    private RoutePlanSearch routePlanSearch;
    /**
     * A bundle set through updateArguments before the view exists is kept here and used by
     * initView instead of getArguments.
     */
    private Bundle args;
    private PoiBean start;
    private PoiBean end;
    private NavigationType type;
    /**
     * Non-null only while a route for the current type is drawn: planRoute resets it, showRoute
     * sets it, and startGuidance refuses to start without it.
     */
    private RouteLine<?> routeLine;
    /**
     * Every overlay showRoute adds, kept so the next planRoute removes exactly these from the map.
     */
    private final List<Overlay> routeOverlays = new ArrayList<>();

    public static MapRouteFragment newInstance() {
        return new MapRouteFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_map_route;
    }

    @Override
    protected void initView() {
        baiduMap = binding.mapView.getMap();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // Both buttons run the same method; planRoute decides which of the two is visible.
        binding.floatingActionButton.setOnClickListener(v -> startGuidance());
        binding.naviButton.setOnClickListener(v -> startGuidance());
        if (args == null) {
            args = getArguments();
        }
        planRoute();
    }

    /**
     * New ends or mode while the fragment is kept: planned again at once when the view exists.
     */
    public void updateArguments(Bundle bundle) {
        args = bundle;
        if (binding != null) {
            planRoute();
        }
    }

    private void planRoute() {
        start = args.getParcelable("start");
        end = args.getParcelable("end");
        type = (NavigationType) args.getSerializable("type");
        // Reset before the new search so neither button can start guidance on the old route while
        // the new answer is pending.
        routeLine = null;
        for (Overlay overlay : routeOverlays) {
            overlay.remove();
        }
        routeOverlays.clear();
        // As RouteActivity's tabs do: the floating button is for walk and bike, drive has its own.
        binding.floatingActionButton.setVisibility(type == NavigationType.DRIVE ? View.GONE : View.VISIBLE);
        binding.naviButton.setVisibility(type == NavigationType.DRIVE ? View.VISIBLE : View.GONE);
        // Without both ends the map stays empty and routeLine null, so a button press only shows
        // the plan-first message.
        if (start == null || end == null) {
            binding.routeInfoText.setText("请选择起点和终点");
            return;
        }
        binding.routeInfoText.setText("正在规划路线…");
        PlanNode from = PlanNode.withLocation(new LatLng(start.getLatitude(), start.getLongitude()));
        PlanNode to = PlanNode.withLocation(new LatLng(end.getLatitude(), end.getLongitude()));
        // Any type other than WALK and BIKE runs a driving search, whose answer showRoute keeps
        // only when type is DRIVE.
        if (type == NavigationType.WALK) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(from).to(to));
        } else if (type == NavigationType.BIKE) {
            routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(from).to(to));
        } else {
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(from).to(to));
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        showRoute(NavigationType.DRIVE, result, result.getRouteLines());
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        showRoute(NavigationType.WALK, result, result.getRouteLines());
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        showRoute(NavigationType.BIKE, result, result.getRouteLines());
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    /**
     * An answer for a mode no longer shown is dropped.
     */
    private void showRoute(NavigationType forType, SearchResult result, List<? extends RouteLine<?>> lines) {
        // updateArguments can switch the mode while an earlier search is still out, and the late
        // answer of the old mode would otherwise draw over the new one.
        if (forType != type) {
            return;
        }
        // A failed search, a null list and an empty list all end in the same not-found text, with
        // routeLine still null from planRoute.
        if (result.error != SearchResult.ERRORNO.NO_ERROR || lines == null || lines.isEmpty()) {
            binding.routeInfoText.setText("未找到合适的路线");
            return;
        }
        // Only the first line is drawn and used for guidance; any further lines in the answer are
        // ignored.
        routeLine = lines.get(0);
        List<LatLng> points = new ArrayList<>();
        // Every way point goes both into the polyline and into the bounds, so the camera later
        // fits the whole path.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (RouteStep step : routeLine.getAllStep()) {
            for (LatLng point : step.getWayPoints()) {
                points.add(point);
                bounds.include(point);
            }
        }
        routeOverlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).width(10).color(Color.parseColor("#3F51B5"))));
        // The markers sit on the first and last way points of the drawn line rather than on the
        // raw start and end coordinates, but take their titles from start and end.
        routeOverlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(0)).title(start.getName())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location))));
        routeOverlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1)).title(end.getName())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding_2))));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
        // For example 12345 metres and 1500 seconds read as 12.3 kilometres and about 25 minutes.
        binding.routeInfoText.setText(formatDistance(routeLine.getDistance()) + "  约" + formatDuration(routeLine.getDuration()));
    }

    private void startGuidance() {
        if (routeLine == null) {
            onMessage("请先规划路线");
            return;
        }
        if (type == NavigationType.WALK) {
            startWalkGuidance();
        } else if (type == NavigationType.BIKE) {
            startBikeGuidance();
        } else {
            startDriveGuidance();
        }
    }

    /**
     * Walk guidance runs in three asynchronous steps: engine init, then route planning from start
     * to end, then WalkNavigationActivity on success; each failure shows its own message and
     * nothing opens.
     */
    private void startWalkGuidance() {
        WalkNavigateHelper.getInstance().initNaviEngine(getActivity(), new IWEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                // start and end are read when the engine answers, so a replan in between plans the
                // newer ends.
                WalkRouteNodeInfo from = new WalkRouteNodeInfo();
                from.setLocation(new LatLng(start.getLatitude(), start.getLongitude()));
                WalkRouteNodeInfo to = new WalkRouteNodeInfo();
                to.setLocation(new LatLng(end.getLatitude(), end.getLongitude()));
                WalkNavigateHelper.getInstance().routePlanWithRouteNode(new WalkNaviLaunchParam().startNodeInfo(from).endNodeInfo(to), new IWRoutePlanListener() {
                    @Override
                    public void onRoutePlanStart() {
                    }

                    @Override
                    public void onRoutePlanSuccess() {
                        startActivity(new Intent(getActivity(), WalkNavigationActivity.class));
                    }

                    @Override
                    public void onRoutePlanFail(WalkRoutePlanError error) {
                        onMessage("步行导航算路失败");
                    }
                });
            }

            @Override
            public void engineInitFail() {
                onMessage("导航引擎初始化失败");
            }
        });
    }

    /**
     * Same three steps as walk guidance, with the bike engine and BikeNavigationActivity at the
     * end.
     */
    private void startBikeGuidance() {
        BikeNavigateHelper.getInstance().initNaviEngine(getActivity(), new IBEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                BikeRouteNodeInfo from = new BikeRouteNodeInfo();
                from.setLocation(new LatLng(start.getLatitude(), start.getLongitude()));
                BikeRouteNodeInfo to = new BikeRouteNodeInfo();
                to.setLocation(new LatLng(end.getLatitude(), end.getLongitude()));
                BikeNavigateHelper.getInstance().routePlanWithRouteNode(new BikeNaviLaunchParam().startNodeInfo(from).endNodeInfo(to), new IBRoutePlanListener() {
                    @Override
                    public void onRoutePlanStart() {
                    }

                    @Override
                    public void onRoutePlanSuccess() {
                        startActivity(new Intent(getActivity(), BikeNavigationActivity.class));
                    }

                    @Override
                    public void onRoutePlanFail(BikeRoutePlanError error) {
                        onMessage("骑行导航算路失败");
                    }
                });
            }

            @Override
            public void engineInitFail() {
                onMessage("导航引擎初始化失败");
            }
        });
    }

    private void startDriveGuidance() {
        // Start first and end second, each carrying its name for the navigator.
        List<BNRoutePlanNode> nodes = Arrays.asList(
                new BNRoutePlanNode.Builder().latitude(start.getLatitude()).longitude(start.getLongitude()).name(start.getName()).build(),
                new BNRoutePlanNode.Builder().latitude(end.getLatitude()).longitude(end.getLongitude()).name(end.getName()).build());
        // A Handler on the main looper delivers the plan's messages on the UI thread, where the
        // fragment may run transactions and touch its views.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(nodes, 0, null, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The answer can arrive after the fragment left its activity; getActivity is then
                // null and the message is ignored.
                if (getActivity() == null) {
                    return;
                }
                if (msg.what == IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_TO_NAVI) {
                    openDriverNavigation();
                } else if (msg.what == IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED) {
                    onMessage("驾车导航算路失败");
                }
            }
        });
    }

    /**
     * Guidance covers the route screen; its top comes back when guidance leaves the back stack.
     */
    private void openDriverNavigation() {
        // The cast requires this fragment to be hosted by RouteActivity; any other host throws
        // ClassCastException here.
        RouteActivity activity = (RouteActivity) getActivity();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        activity.hideTopWhenNavi();
        // The listener removes itself the first time the back stack is empty, so each guidance
        // session restores the top once and listeners do not pile up.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    fragmentManager.removeOnBackStackChangedListener(this);
                    activity.showTopWhenStopNavi();
                }
            }
        });
        // Putting the guidance on the back stack lets back pop it and fire the listener;
        // commitAllowingStateLoss lets the add go through even when the answer comes after the
        // activity saved its state, where commit would throw.
        fragmentManager.beginTransaction().add(R.id.lay_content, new DriverNavigationFragment())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView follows the fragment: resumed after it, paused before it, destroyed with the
        // view.
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Both are released with the view; initView creates a new search when the view comes back.
        routePlanSearch.destroy();
        binding.mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Also used by MapBusFragment. From 1000 metres on it prints kilometres with one decimal
     * through String.format in the default locale, so 1234 gives 1.2; below that the whole metre
     * count, 850 giving 850.
     */
    static String formatDistance(int metres) {
        return metres >= 1000 ? String.format("%.1f公里", metres / 1000f) : metres + "米";
    }

    /**
     * Rounds to the nearest minute with at least 1, then splits off hours: 29 seconds give 1
     * minute, 90 give 2, and 3725 give 62 minutes, printed as 1 hour 2 minutes.
     */
    static String formatDuration(int seconds) {
        int minutes = Math.max(1, Math.round(seconds / 60f));
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }
}
