// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

/** Something drawn on a map; remove() takes it off the map it was added to. */
public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
