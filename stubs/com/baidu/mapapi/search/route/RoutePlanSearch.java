// Stand-in for the Baidu map SDK's search: route planning. Each route is computed from the two
// ends of the request: drive, walk and bike follow a two-leg road path (along the start's parallel,
// then along the end's meridian) timed at the mode's speed; transit rides each line of the city's
// data between the stops nearest to the two ends, with the walks to and from them.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoutePlanSearch {
    /** Metres per second. */
    static final double DRIVE_SPEED = 30 / 3.6, WALK_SPEED = 4.5 / 3.6, BIKE_SPEED = 14 / 3.6,
            BUS_SPEED = 18 / 3.6, SUBWAY_SPEED = 35 / 3.6;
    /** The longest walk to or from a stop that a transit plan takes. */
    static final double MAX_WALK = 2000;

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        // At most one route is ever built, for walking and biking too, while the SDK can return
        // several alternative routes.
        List<DrivingRouteLine> lines = new ArrayList<>();
        List<RouteStep> steps = roadSteps(option, "行驶", DRIVE_SPEED);
        if (steps != null) lines.add(new DrivingRouteLine(steps));
        DrivingRouteResult result = new DrivingRouteResult(lines);
        LocalData.deliver(() -> {
            if (listener != null) listener.onGetDrivingRouteResult(result);
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        List<WalkingRouteLine> lines = new ArrayList<>();
        List<RouteStep> steps = roadSteps(option, "步行", WALK_SPEED);
        if (steps != null) lines.add(new WalkingRouteLine(steps));
        WalkingRouteResult result = new WalkingRouteResult(lines);
        LocalData.deliver(() -> {
            if (listener != null) listener.onGetWalkingRouteResult(result);
        });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        List<BikingRouteLine> lines = new ArrayList<>();
        List<RouteStep> steps = roadSteps(option, "骑行", BIKE_SPEED);
        if (steps != null) lines.add(new BikingRouteLine(steps));
        BikingRouteResult result = new BikingRouteResult(lines);
        LocalData.deliver(() -> {
            if (listener != null) listener.onGetBikingRouteResult(result);
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        List<TransitRouteLine> lines = new ArrayList<>();
        if (option.from != null && option.to != null) {
            LatLng a = option.from.getLocation(), b = option.to.getLocation();
            // Each plan here rides exactly one line with no transfer, unlike the SDK's transit
            // plans, which can change lines.
            for (LocalData.Line line : LocalData.lines()) {
                if (!LocalData.sameCity(line.city, option.city)) continue;
                int board = nearest(line.stops, a), alight = nearest(line.stops, b);
                double walkIn = DistanceUtil.getDistance(a, line.stops.get(board));
                double walkOut = DistanceUtil.getDistance(line.stops.get(alight), b);
                if (board == alight || walkIn > MAX_WALK || walkOut > MAX_WALK) continue;
                List<LatLng> ride = new ArrayList<>();
                double rideLength = 0;
                int dir = alight > board ? 1 : -1;
                for (int i = board; ; i += dir) {
                    if (!ride.isEmpty()) rideLength += DistanceUtil.getDistance(ride.get(ride.size() - 1), line.stops.get(i));
                    ride.add(line.stops.get(i));
                    if (i == alight) break;
                }
                boolean subway = line.type == PoiInfo.POITYPE.SUBWAY_LINE;
                List<TransitStep> steps = new ArrayList<>();
                steps.add(walk(a, line.stops.get(board), walkIn, "步行" + (int) walkIn + "米到" + line.stopNames.get(board)));
                steps.add(new TransitStep(subway ? TransitStep.TransitRouteStepType.SUBWAY : TransitStep.TransitRouteStepType.BUSLINE,
                        new VehicleInfo(line.name),
                        "乘坐" + line.name + "，经过" + Math.abs(alight - board) + "站，到" + line.stopNames.get(alight) + "下车",
                        (int) rideLength, (int) (rideLength / (subway ? SUBWAY_SPEED : BUS_SPEED)), ride));
                steps.add(walk(line.stops.get(alight), b, walkOut, "步行" + (int) walkOut + "米到终点"));
                lines.add(new TransitRouteLine(steps));
            }
            Collections.sort(lines, Comparator.comparingInt(TransitRouteLine::getDuration));
        }
        TransitRouteResult result = new TransitRouteResult(lines);
        LocalData.deliver(() -> {
            if (listener != null) listener.onGetTransitRouteResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static TransitStep walk(LatLng from, LatLng to, double length, String text) {
        return new TransitStep(TransitStep.TransitRouteStepType.WAKLING, null, text, (int) length,
                (int) (length / WALK_SPEED), Arrays.asList(from, to));
    }

    private static int nearest(List<LatLng> stops, LatLng p) {
        int best = 0;
        for (int i = 1; i < stops.size(); i++) {
            if (DistanceUtil.getDistance(stops.get(i), p) < DistanceUtil.getDistance(stops.get(best), p)) best = i;
        }
        return best;
    }

    /** The two legs from the start east or west to the end's meridian, then north or south; null without both ends. */
    private static List<RouteStep> roadSteps(RoutePlanOption<?> option, String verb, double speed) {
        if (option.from == null || option.to == null) return null;
        LatLng a = option.from.getLocation(), b = option.to.getLocation();
        if (a == null || b == null) return null;
        LatLng corner = new LatLng(a.latitude, b.longitude);
        List<RouteStep> steps = new ArrayList<>();
        double first = DistanceUtil.getDistance(a, corner), second = DistanceUtil.getDistance(corner, b);
        if (first >= 1) {
            steps.add(new RouteStep("向" + (b.longitude > a.longitude ? "东" : "西") + verb + (int) first + "米",
                    (int) first, (int) (first / speed), Arrays.asList(a, corner)));
        }
        if (second >= 1) {
            steps.add(new RouteStep("向" + (b.latitude > a.latitude ? "北" : "南") + verb + (int) second + "米到达终点",
                    (int) second, (int) (second / speed), Arrays.asList(corner, b)));
        }
        return steps.isEmpty() ? null : steps;
    }
}
