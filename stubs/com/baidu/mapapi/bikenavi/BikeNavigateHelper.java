// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeNaviLaunchParam;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;

/**
 * Bike guidance: engine init, a plan between two placed nodes, then a plain guidance view (null
 * while no route is planned). quit() ends the session.
 */
public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();
    private boolean engineReady;
    private BikeNaviLaunchParam route;
    private IBRouteGuidanceListener guidanceListener;
    private boolean guiding, paused;

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * This always succeeds at once on the calling thread and never calls engineInitFail, while the
     * SDK's engine init can fail.
     */
    public void initNaviEngine(Activity activity, IBEngineInitListener listener) {
        engineReady = true;
        if (listener != null) listener.engineInitSuccess();
    }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        if (listener != null) listener.onRoutePlanStart();
        if (!engineReady) {
            if (listener != null) listener.onRoutePlanFail(BikeRoutePlanError.ENGINE_NOT_INIT);
        } else if (param == null || param.getStartNodeInfo() == null || param.getEndNodeInfo() == null
                || param.getStartNodeInfo().getLocation() == null || param.getEndNodeInfo().getLocation() == null) {
            if (listener != null) listener.onRoutePlanFail(BikeRoutePlanError.PARAM_ERROR);
        } else {
            route = param;
            if (listener != null) listener.onRoutePlanSuccess();
        }
    }

    public View onCreate(Activity activity) {
        // An empty FrameLayout stands in for the SDK's guidance map view.
        return route == null ? null : new FrameLayout(activity);
    }

    public boolean startBikeNavi(Activity activity) {
        guiding = route != null;
        return guiding;
    }

    public boolean isGuiding() {
        return guiding;
    }

    public void setRouteGuidanceListener(Activity activity, IBRouteGuidanceListener listener) {
        // The listener is only stored, so no guidance event ever reaches it, unlike during a real
        // ride.
        guidanceListener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void quit() {
        guiding = false;
        route = null;
        guidanceListener = null;
    }
}
