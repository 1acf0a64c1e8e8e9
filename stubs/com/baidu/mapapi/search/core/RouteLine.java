// Stand-in for the Baidu map SDK's search: one planned route, the sum of its steps.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final List<T> steps;

    public RouteLine(List<T> steps) {
        this.steps = steps;
    }

    public List<T> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        int d = 0;
        for (T step : steps) d += step.getDistance();
        return d;
    }

    /** Seconds. */
    public int getDuration() {
        int d = 0;
        for (T step : steps) d += step.getDuration();
        return d;
    }
}
