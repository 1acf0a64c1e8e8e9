// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter;

public class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI = new IBaiduNaviManager();
    private static final IBNTTSManager TTS = new IBNTTSManager();
    private static final IBNRoutePlanManager PLAN = new IBNRoutePlanManager();
    private static final IBNRouteGuideManager GUIDE = new IBNRouteGuideManager();
    private static final IBNRouteResultManager RESULT = new IBNRouteResultManager();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return PLAN;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return GUIDE;
    }

    public static IBNRouteResultManager getRouteResultManager() {
        return RESULT;
    }
}
