// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    String title;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1f;

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
