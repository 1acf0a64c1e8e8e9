// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.walknavi.model;

public class WalkNaviLaunchParam {
    private WalkRouteNodeInfo start, end;

    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo start) {
        this.start = start;
        return this;
    }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo end) {
        this.end = end;
        return this;
    }

    public WalkRouteNodeInfo getStartNodeInfo() {
        return start;
    }

    public WalkRouteNodeInfo getEndNodeInfo() {
        return end;
    }
}
