// Stand-in for the Baidu map SDK's search: one transit plan, walking and riding steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType { BUSLINE, SUBWAY, WAKLING }

        private final TransitRouteStepType stepType;
        private final VehicleInfo vehicleInfo;

        TransitStep(TransitRouteStepType stepType, VehicleInfo vehicleInfo, String instructions, int distance, int duration, List<LatLng> wayPoints) {
            super(instructions, distance, duration, wayPoints);
            this.stepType = stepType;
            this.vehicleInfo = vehicleInfo;
        }

        /** The line ridden; null for a walk. */
        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }
    }

    TransitRouteLine(List<TransitStep> steps) {
        super(steps);
    }
}
