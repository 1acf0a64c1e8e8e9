// Stand-in for the Baidu map SDK's search: a biking route request.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption extends RoutePlanOption<BikingRoutePlanOption> {
}
