// Stand-in for the Baidu map SDK's search: a transit route request, within one city.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption extends RoutePlanOption<TransitRoutePlanOption> {
    String city;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
