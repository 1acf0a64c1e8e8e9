// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter;

/** The planned-route page; onDestroy drops the planned route. */
public class IBNRouteResultManager {
    IBNRouteResultManager() {
    }

    public void onDestroy() {
        BaiduNaviManagerFactory.getRoutePlanManager().nodes = null;
    }
}
