// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
