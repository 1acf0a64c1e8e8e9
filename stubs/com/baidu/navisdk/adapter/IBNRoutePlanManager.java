// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans a drive for guidance. With no route server, a plan of two or more placed nodes succeeds
 * (start, success, ready-for-guidance messages); anything else fails.
 */
public class IBNRoutePlanManager {
    public static final int MSG_NAVI_ROUTE_PLAN_START = 1000;
    public static final int MSG_NAVI_ROUTE_PLAN_SUCCESS = 1002;
    public static final int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;
    public static final int MSG_NAVI_ROUTE_PLAN_TO_NAVI = 8000;

    List<BNRoutePlanNode> nodes;

    IBNRoutePlanManager() {
    }

    public void routePlanToNavi(List<BNRoutePlanNode> list, int preference, Bundle bundle, Handler handler) {
        // The plan here succeeds on node count, engine init and nonzero coordinates alone, and the
        // preference and bundle are ignored, whereas the SDK plans the route through its engine
        // with them.
        boolean ok = list != null && list.size() >= 2 && engineReady();
        if (ok) {
            for (BNRoutePlanNode n : list) {
                ok &= n.getLatitude() != 0 && n.getLongitude() != 0;
            }
        }
        nodes = ok ? new ArrayList<>(list) : null;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
            handler.sendEmptyMessage(ok ? MSG_NAVI_ROUTE_PLAN_SUCCESS : MSG_NAVI_ROUTE_PLAN_FAILED);
            if (ok) handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_TO_NAVI);
        }
    }

    private static boolean engineReady() {
        return BaiduNaviManagerFactory.getBaiduNaviManager().isInited();
    }
}
