// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
