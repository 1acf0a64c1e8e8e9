// Stand-in for the Baidu map SDK's search: a driving route request.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption extends RoutePlanOption<DrivingRoutePlanOption> {
}
