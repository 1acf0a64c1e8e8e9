// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

/**
 * Drive guidance. onCreate gives a plain guidance view (a FrameLayout holding the map logo and the
 * app-name view, under the ids bnav_rg_baidu_map_logo and app_name); back ends guidance and tells
 * the navi listener onNaviGuideEnd.
 */
public class IBNRouteGuideManager {
    private IBNaviListener naviListener;
    private IBNaviViewListener viewListener;
    private int selectedRoute;
    private boolean guiding;

    IBNRouteGuideManager() {
    }

    public View onCreate(Activity activity, BNGuideConfig config) {
        FrameLayout view = new FrameLayout(activity);
        ImageView logo = new ImageView(activity);
        logo.setId(idOf(activity, "bnav_rg_baidu_map_logo"));
        view.addView(logo);
        TextView appName = new TextView(activity);
        appName.setId(idOf(activity, "app_name"));
        appName.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        view.addView(appName);
        guiding = true;
        return view;
    }

    private static int idOf(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    public void selectRoute(int index) {
        selectedRoute = index;
    }

    public int getSelectedRoute() {
        return selectedRoute;
    }

    public boolean isGuiding() {
        return guiding;
    }

    public void setNaviListener(IBNaviListener listener) {
        naviListener = listener;
    }

    public void setNaviViewListener(IBNaviViewListener listener) {
        viewListener = listener;
    }

    /**
     * These lifecycle calls do nothing in this stub, whereas the SDK drives its map and guidance
     * through them.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onBackPressed(boolean isLastPage) {
        onBackPressed(isLastPage, false);
    }

    /** Back ends the guidance in progress. */
    public void onBackPressed(boolean isLastPage, boolean isFromMultiRoute) {
        if (!guiding) {
            return;
        }
        guiding = false;
        if (naviListener != null) {
            naviListener.onNaviGuideEnd();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onDestroy(boolean isNeedReset) {
        guiding = false;
        naviListener = null;
        viewListener = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
