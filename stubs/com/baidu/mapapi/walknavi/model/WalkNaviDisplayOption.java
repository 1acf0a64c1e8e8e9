// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.walknavi.model;

public class WalkNaviDisplayOption {
    private boolean showImageToAr = true;

    public WalkNaviDisplayOption showImageToAr_2(boolean show) {
        showImageToAr = show;
        return this;
    }
}
