/*
 * Hosts a turn-by-turn navigation screen on top of BaseActivity. onCreate reads optional start and
 * end points from the launching intent, then gets the shared AMapNavi instance and registers both
 * this activity and mTtsManager as its listeners. The view in viewBinding.d is set up once, then
 * follows the activity through onResume, onPause and onDestroy, while the view in viewBinding.c is
 * repositioned for the current orientation. Every navigation and navigation-view callback is
 * implemented, most as empty hooks, and onDestroy undoes the registration made in initAMap.
 */
package com.lantevo.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.lantevo.R;
import com.lantevo.d.c;
import com.lantevo.j.b.e;
import com.lantevo.j.n;
import com.scwang.smartrefresh.layout.c.b_2;
import com.yingyongduoduo.ad.a.a_2;

public class MapBaseActivity extends BaseActivity<c> implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Obtained with the application context in initAMap and added as a second listener on mapNavi,
     * so it receives the same navigation callbacks as this activity; onPause calls b() on it and
     * onDestroy calls c().
     */
    protected e mTtsManager;
    /**
     * Shared instance from AMapNavi.getInstance, assigned only inside initAMap.
     */
    protected AMapNavi mapNavi;
    /**
     * Intent extra keys read by initAction; callers must store NaviLatLng parcelables under these
     * names.
     */
    public static final String EXTRA_START = "startLatLng";
    public static final String EXTRA_END = "endLatLng";
    /**
     * Both stay null when the activity starts without an intent or without the matching extra,
     * because getParcelableExtra returns null for a missing key.
     */
    public NaviLatLng st, et;

    @Override
    protected int layoutId() {
        return R.layout.activity_basic_navi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取Intent传递信息
        initAction();
        // initAction runs first, so st and et are already filled by the time initAMap and any code
        // after onCreate runs.
        initAMap();
    }

    private void initAMap() {
        mTtsManager = e.a(this.getApplicationContext());
        mTtsManager.a();
        // Privacy display and consent are reported to the SDK before AMapNavi.getInstance is
        // called on the next lines.
        NaviSetting.updatePrivacyShow(context,true,true);
        NaviSetting.updatePrivacyAgree(context,true);
        try {
            mapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Both listeners go on the same shared instance, and onDestroy removes both; without that
        // removal the instance would keep a reference to the finished activity.
        mapNavi.addAMapNaviListener(this);
        mapNavi.addAMapNaviListener(mTtsManager);
        mapNavi.setUseInnerVoice(true, false);
        // Sets the speed used when navigation is emulated, 75 here.
        mapNavi.setEmulatorNaviSpeed(75);
        //初始化导航View参数
        AMapNaviViewOptions options = new AMapNaviViewOptions();
        // Night mode switches automatically and the route behind the car turns gray; these options
        // take effect only once passed to the view below.
        options.setAutoNaviViewNightMode(true);
        options.setAfterRouteAutoGray(true);
        viewBinding.d.setViewOptions(options);
    }

    @Override
    protected void initView() {
        viewBinding.c.setText(n.a());
        // Applies the placement for the orientation at startup; onConfigurationChanged repeats it
        // when the device rotates.
        setLogoParams(getResources().getConfiguration().orientation);
    }

    /**
     * 初始化intent数据
     */
    private void initAction() {
        Intent intent = this.getIntent();
        if (intent != null) {
            st = intent.getParcelableExtra(EXTRA_START);
            et = intent.getParcelableExtra(EXTRA_END);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLogoParams(newConfig.orientation);
    }

    /**
     * Places viewBinding.c by orientation. Landscape uses bottom 62 and left 190, while portrait
     * uses bottom 61 and left 5. Both use height 28 and minimum width 80, each number passed
     * through b_2.a first. The cast requires the view's parent to be a RelativeLayout, or it
     * throws ClassCastException.
     */
    private void setLogoParams(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {   // 横屏显示
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBinding.c.getLayoutParams();
            params.bottomMargin = b_2.a(62);
            params.leftMargin = b_2.a(190);
            params.height = b_2.a(28);
            viewBinding.c.setMinWidth(b_2.a(80));
            viewBinding.c.setLayoutParams(params);
        } else {   // 竖屏显示
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBinding.c.getLayoutParams();
            params.bottomMargin = b_2.a(61);
            params.leftMargin = b_2.a(5);
            params.height = b_2.a(28);
            viewBinding.c.setMinWidth(b_2.a(80));
            viewBinding.c.setLayoutParams(params);
        }
        // Visibility is recomputed on every call, so a change in a_2.i() shows up at the next
        // rotation; GONE also frees the space the view took.
        viewBinding.c.setVisibility(a_2.i() ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the display awake while this screen is in front; the flag is added again on each
        // resume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        viewBinding.d.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewBinding.d.onPause();
        // Unlike onResume, this also calls b() on mTtsManager, after the view's own onPause.
        mTtsManager.b();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the activity closes only through this dialog: callback a()
        // finishes it, and b() does nothing, which leaves navigation running.
        new com.lantevo.e.c.a_2(this, "提示", "是否退出导航", "退出").a("取消").a(new com.lantevo.e.c.b_2() {
            @Override
            public void a() {
                MapBaseActivity.this.finish();
            }

            @Override
            public void b() {
            }
        }).a(false);
    }

    @Override
    protected void onDestroy() {
        // Navigation is stopped and both listeners removed before super.onDestroy.
        viewBinding .d.onDestroy();
        // mapNavi is a shared instance that is not destroyed here, so navigation must be stopped
        // explicitly.
        mapNavi.stopNavi();
        mTtsManager.c();
        mapNavi.removeAMapNaviListener(this);
        mapNavi.removeAMapNaviListener(mTtsManager);
        super.onDestroy();
    }

    protected void mapNaviDestroy() {
        // Releases the process-wide AMapNavi instance, which affects every holder of it; the
        // mapNavi field itself is not cleared.
        AMapNavi.destroy();
    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation closes the screen, which then runs the teardown in onDestroy.
        finish();
    }

    @Override
    public void onInitNaviFailure() {
        // Only reports the failure: nothing is retried and the activity stays open.
        Toast.makeText(this, "初始化导航失败，请重试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    /**
     * The SDK delivers route results in both an int-array form and an AMapCalcRouteResult form;
     * both forms, for success and failure, are no-ops here.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onPlayRing(int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onMapTypeChanged(int type) {
    }

    /**
     * Returns false and takes no other action when the navigation view's back control is clicked.
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int mode) {
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onNaviViewShowMode(int showMode) {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }
}
