// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.platform.comapi.walknavi;

public interface WalkNaviModeSwitchListener {
    void onSuccess();
}
