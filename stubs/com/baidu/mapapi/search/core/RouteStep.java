// Stand-in for the Baidu map SDK's search: one step of a planned route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
    private final String instructions;
    private final int distance;
    private final int duration;
    private final List<LatLng> wayPoints;

    public RouteStep(String instructions, int distance, int duration, List<LatLng> wayPoints) {
        this.instructions = instructions;
        this.distance = distance;
        this.duration = duration;
        this.wayPoints = wayPoints;
    }

    public String getInstructions() {
        return instructions;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
