// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
