// Stand-in for the Baidu map SDK's search: a walking route request.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption extends RoutePlanOption<WalkingRoutePlanOption> {
}
