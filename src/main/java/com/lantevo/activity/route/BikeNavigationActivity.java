/*
 * Runs cycling turn-by-turn guidance in its own activity. onCreate takes the shared bike
 * navigation helper, shows the view it builds, starts guidance and registers a guidance listener.
 * Pause, resume and destroy are then passed on to that same helper. The screen is kept awake only
 * between onResume and onPause, so the device can sleep again once the activity leaves the
 * foreground.
 */
package com.lantevo.activity.route;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.bikenavi.model.IBRouteIconInfo;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;

public class BikeNavigationActivity extends Activity {

    /**
     * Set once in onCreate and used by every later lifecycle method, so those methods depend on
     * onCreate having assigned it first.
     */
    private BikeNavigateHelper navigateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigateHelper = BikeNavigateHelper.getInstance();
        // The helper builds the guidance view for this activity. The view becomes the content only
        // when it is non-null, but guidance is started below in either case.
        View view = navigateHelper.onCreate(this);
        if (view != null) {
            setContentView(view);// 这里设置成view
        }
        navigateHelper.startBikeNavi(this);

        // The listener is registered after startBikeNavi, on the same helper instance, and is
        // bound to this activity.
        navigateHelper.setRouteGuidanceListener(this, new IBRouteGuidanceListener() {
            @Override
            public void onRouteGuideIconUpdate(Drawable icon) {

            }

            @Override
            public void onRouteGuideKind(RouteGuideKind routeGuideKind) {

            }

            @Override
            public void onRoutePlanYawing(CharSequence sSpeak, Drawable icon) {

            }

            @Override
            public void onReRouteComplete() {

            }

            @Override
            public void onArriveDest() {

            }

            @Override
            public void onVibrate() {

            }

            @Override
            public void onRemainDistanceUpdate(CharSequence charSequence) {

            }

            @Override
            public void onGetRouteDetailInfo(BikeRouteDetailInfo bikeRouteDetailInfo) {

            }

            @Override
            public void onRemainTimeUpdate(CharSequence charSequence) {

            }

            @Override
            public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {

            }

            @Override
            public void onNaviLocationUpdate() {

            }

            @Override
            public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {

            }

            @Override
            public void onRouteGuideIconInfoUpdate(IBRouteIconInfo iBRouteIconInfo) {

            }

            @Override
            public void onRoadGuideTextUpdate(CharSequence charSequence, CharSequence charSequence1) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the helper's navigation session once the activity is torn down. The helper is
        // shared, so this affects whoever calls getInstance next.
        navigateHelper.quit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the keep-screen-on flag before pausing guidance, so the flag is held only while
        // the activity is resumed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        navigateHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, pairing with the clear in onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        navigateHelper.resume();
    }
}
