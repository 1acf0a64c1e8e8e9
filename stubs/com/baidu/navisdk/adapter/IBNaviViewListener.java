// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter;

/**
 * Callbacks for navigation view clicks, map moves and zoom.
 */
public interface IBNaviViewListener {
    enum Action { }

    void onZoomLevelChange(int level);

    void onMapMoved();

    void onRefreshBtnClick();

    void onNaviBackClick();

    void onNaviSettingClick();

    void onNaviTurnClick();

    void onBottomBarClick(Action action);

    void onMapClicked(double x, double y);

    void onFullViewButtonClick(boolean isFullView);

    void onMainInfoPanCLick();

    void onFloatViewClicked();

    void onFullViewWindowClick(boolean isFullViewWindow);
}
