/*
 * Hosts driving guidance full screen by handing almost every lifecycle, key, back, permission and
 * result callback to the route guide manager. onCreate first prepares the window for edge-to-edge
 * drawing. It passes that outcome to the manager in a config bundle, selects the route chosen by
 * the caller and shows the view the manager returns. Two listeners are then registered on the
 * manager. The navigation listener hides the map logo and app-name views on nearly every update
 * and finishes the activity when guidance ends. The view listener can relaunch this activity from
 * the floating window.
 */
package com.lantevo.activity.route;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.adapter.struct.GuidePanelMessage;
import com.roadtrippers.R;
import com.lantevo.utils.tts.AppStorageManager;

import java.util.List;

/**
 * 导航页面，诱导详情查看页面
 */
public class DriverNavigationActivity extends FragmentActivity {

    private final static String TAG = DriverNavigationActivity.class.getName();

    /**
     * Assigned in onCreate and used by every forwarding method below, so each of them depends on
     * onCreate having run.
     */
    private IBNRouteGuideManager routeGuideManager;

    private View appNameView;

    private View mapLogoView;

    /**
     * Read only by enableFullScreen during onCreate. It still holds DAY at that point, so on API
     * 23 and above the light status bar flag is always added there.
     */
    private IBNaviListener.DayNightMode dayNightMode = IBNaviListener.DayNightMode.DAY;

    /**
     * Sets the two views to INVISIBLE, which keeps their layout space unlike GONE. Each null check
     * covers a layout where findViewById found no view with that id.
     */
    private void hideViews() {
        if (mapLogoView != null) {
            mapLogoView.setVisibility(View.INVISIBLE);
        }
        if (appNameView != null) {
            appNameView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the guide manager from the factory again rather than using the field. Callers must
     * therefore run this after onCreate has created the guidance session.
     */
    private void setNaviListeners() {
        // Almost every callback only calls hideViews, so the logo and app name are made invisible
        // again after each guidance update. onNaviGuideEnd is the one that finishes the activity
        // instead.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {
            @Override
            public void onArriveDestination() {
                hideViews();
            }

            @Override
            public void onLocationChange(BNaviLocation location) {
                hideViews();
            }

            @Override
            public void onGuideInfoUpdate(BNaviInfo naviGuideInfo, GuidePanelMessage message) {
                hideViews();

            }

            @Override
            public void onStartYawing(String errorInfo) {

                hideViews();
            }

            @Override
            public void onYawingArriveViaPoint(int leftDistance) {

                hideViews();
            }

            @Override
            public void onYawingSuccess() {
                hideViews();
            }

            @Override
            public void onSpeedUpdate(int speed, int speedLimit) {

                hideViews();
            }

            @Override
            public void onEnlargeMapUpdate(Action action, View view, String message, int messageColor, String speedLimitDesc, Bitmap bitmap, SpannableStringBuilder builder) {

                hideViews();
            }

            @Override
            public void onFastExitWayInfoUpdate(Action action, String name, int lengthLeft, String way) {

                hideViews();
            }

            @Override
            public void onOverSpeed(int speed, int speedLimit) {

                hideViews();
            }

            @Override
            public void onHeavyTraffic() {

                hideViews();
            }

            @Override
            public void onHighWayInfoUpdate(Action action, BNHighwayInfo naviHighwayInfo) {

                hideViews();
            }

            @Override
            public void onRoadNameUpdate(String roadName) {
                hideViews();
            }

            @Override
            public void onRoadConditionInfoUpdate(double roadLength, List<BNRoadCondition> list) {
                hideViews();
            }

            @Override
            public void onViaListRemainInfoUpdate(int[] distances, int[] totalDistances) {

                hideViews();
            }

            @Override
            public void onArrivedWayPoint(int index) {

                hideViews();
            }

            @Override
            public void onPreferChanged(int type) {

                hideViews();
            }

            @Override
            public void onNaviGuideEnd() {
                // Ending guidance closes the whole page. The back key only reaches the manager, so
                // this is the path by which guidance ending leaves the activity.
                finish();

            }

            @Override
            public void onNotificationShow(String message) {

                hideViews();
            }

            @Override
            public void onRemainInfoUpdate(int remainTime, int remainDistance) {

                hideViews();
            }

            @Override
            public void onDayNightChanged(DayNightMode mode) {
                hideViews();
            }

            @Override
            public void onMapStateChange(MapStateMode mapStateMode) {

                hideViews();
            }

            @Override
            public void onMainSideBridgeUpdate(int bridgeState) {

                hideViews();
            }
        });

        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new IBNaviViewListener() {

            @Override
            public void onZoomLevelChange(int level) {
            }

            @Override
            public void onMapMoved() {
                Log.e(TAG, "onMapMoved");
            }

            @Override
            public void onRefreshBtnClick() {
            }

            @Override
            public void onNaviBackClick() {
            }

            @Override
            public void onNaviSettingClick() {
            }

            @Override
            public void onNaviTurnClick() {
            }

            @Override
            public void onBottomBarClick(Action action) {
            }

            @Override
            public void onMapClicked(double x, double y) {
            }

            @Override
            public void onFullViewButtonClick(boolean isFullView) {
            }

            @Override
            public void onMainInfoPanCLick() {
            }

            // Starts this same activity when the floating guidance window is tapped. NEW_TASK
            // together with RESET_TASK_IF_NEEDED lets the launch bring a task forward instead of
            // only stacking on the caller. Class.forName throws a checked exception, which is
            // caught and only printed.
            @Override
            public void onFloatViewClicked() {
                try {
                    Intent intent = new Intent();
                    intent.setPackage(getPackageName());
                    intent.setClass(DriverNavigationActivity.this, Class.forName(DriverNavigationActivity.class.getName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFullViewWindowClick(boolean isFullViewWindow) {
            }
        });
    }

    /**
     * Returns false below API 21 without touching the window, and true once the window has been
     * set up to draw behind the status bar. onCreate passes this result to the manager as
     * is_support_full_screen.
     */
    private boolean enableFullScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = getWindow();
        // 設置顏色透明
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // API 21 and 22 get a fixed status bar color. API 23 and above get a transparent bar,
            // because the light status bar icon flag used below exists only from API 23.
            window.setStatusBarColor(0x2d000000);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Reads the flags back after setting them so the light status bar bit is ORed onto the
            // full set. In DAY mode the result is LAYOUT_FULLSCREEN | LAYOUT_STABLE |
            // LIGHT_STATUS_BAR.
            int visibility = window.getDecorView().getSystemUiVisibility();
            if (dayNightMode == IBNaviListener.DayNightMode.DAY) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(visibility);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // setStatusBarColor above only takes effect while the window draws the system bar
        // backgrounds itself, which this flag enables.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        routeGuideManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so the manager alone decides what Back does. The activity closes
     * through onNaviGuideEnd rather than through the default finish.
     */
    @Override
    public void onBackPressed() {
        routeGuideManager.onBackPressed(false, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        routeGuideManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the config is built, because its result goes into the bundle.
        boolean isFullScreen = enableFullScreen();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_support_full_screen", isFullScreen);
        //通过这个参数将诱导fragment添加到activity中
        bundle.putBoolean("add_map", true);

        routeGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        BNGuideConfig config = new BNGuideConfig.Builder()
                .params(bundle)
                .build();
        // The manager builds the guidance view from this config. It may return null, in which case
        // no content view is set and the logo views stay null.
        View view = routeGuideManager.onCreate(DriverNavigationActivity.this, config);

        if (getIntent() != null) {
            // The route index comes from the "selectRoute" extra and defaults to 0, the first
            // route, when the extra is absent.
            int selectedRoute = getIntent().getIntExtra("selectRoute", 0);
            routeGuideManager.selectRoute(selectedRoute);
        }
        if (view != null) {
            setContentView(view);
            mapLogoView = view.findViewById(R.id.bnav_rg_baidu_map_logo);
            appNameView = view.findViewById(R.id.app_name);
            // Hides the logo views immediately, before any navigation callback has arrived.
            hideViews();
        }
        // The listeners are registered last, after the manager's onCreate has set up the guidance
        // session they attach to.
        setNaviListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        routeGuideManager.onDestroy(false);
        // Also releases the shared AppStorageManager instance for the application context when
        // guidance closes.
        AppStorageManager.getInstance(getApplicationContext()).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager gets the key first. Only a key it does not consume falls through to default
        // handling; for example, a key the manager returns true for never reaches super.
        if (!routeGuideManager.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        routeGuideManager.onPause();
        // Keep-screen-on is held only from onResume to onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        routeGuideManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        routeGuideManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        routeGuideManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        routeGuideManager.onStop();
    }

    /**
     * The empty body discards every orientation request made through this activity, so calls to
     * change orientation have no effect here.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }
}
