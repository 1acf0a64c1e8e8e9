// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.bikenavi.model;

public class BikeNaviLaunchParam {
    private BikeRouteNodeInfo start, end;

    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo start) {
        this.start = start;
        return this;
    }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo end) {
        this.end = end;
        return this;
    }

    public BikeRouteNodeInfo getStartNodeInfo() {
        return start;
    }

    public BikeRouteNodeInfo getEndNodeInfo() {
        return end;
    }
}
