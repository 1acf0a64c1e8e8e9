// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.baidu.mapapi.walknavi.model.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

/**
 * Walk guidance: engine init, a plan between two placed nodes, then a plain guidance view (null
 * while no route is planned). quit() ends the session and tells the status listener onNaviExit.
 */
public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();
    private boolean engineReady;
    private WalkNaviLaunchParam route;
    private WalkNaviDisplayOption displayOption;
    private IWNaviStatusListener statusListener;
    private boolean guiding, paused;
    private int mode = 1;

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reports success at once and ignores the activity; this stub never calls engineInitFail,
     * which the SDK uses when engine setup fails.
     */
    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        engineReady = true;
        if (listener != null) listener.engineInitSuccess();
    }

    /**
     * Only checks the two nodes and keeps them; no walking path is planned, unlike the SDK.
     */
    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        if (listener != null) listener.onRoutePlanStart();
        if (!engineReady) {
            if (listener != null) listener.onRoutePlanFail(WalkRoutePlanError.ENGINE_NOT_INIT);
        } else if (param == null || param.getStartNodeInfo() == null || param.getEndNodeInfo() == null
                || param.getStartNodeInfo().getLocation() == null || param.getEndNodeInfo().getLocation() == null) {
            if (listener != null) listener.onRoutePlanFail(WalkRoutePlanError.PARAM_ERROR);
        } else {
            route = param;
            if (listener != null) listener.onRoutePlanSuccess();
        }
    }

    public void setWalkNaviDisplayOption(WalkNaviDisplayOption option) {
        displayOption = option;
    }

    public View onCreate(Activity activity) {
        return route == null ? null : new FrameLayout(activity);
    }

    public boolean startWalkNavi(Activity activity) {
        guiding = route != null;
        return guiding;
    }

    public boolean isGuiding() {
        return guiding;
    }

    public void setWalkNaviStatusListener(IWNaviStatusListener listener) {
        statusListener = listener;
    }

    public void switchWalkNaviMode(Activity activity, int mode, WalkNaviModeSwitchListener listener) {
        this.mode = mode;
        if (listener != null) listener.onSuccess();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void quit() {
        IWNaviStatusListener l = statusListener;
        boolean wasGuiding = guiding;
        guiding = false;
        route = null;
        statusListener = null;
        if (wasGuiding && l != null) l.onNaviExit();
    }
}
