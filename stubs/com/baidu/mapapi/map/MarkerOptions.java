// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private final Marker marker = new Marker();

    public MarkerOptions position(LatLng position) {
        marker.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        marker.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        marker.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        marker.anchorX = x;
        marker.anchorY = y;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (marker.position == null || marker.icon == null) {
            throw new IllegalArgumentException("marker's position and icon can not be null");
        }
        Marker m = new Marker();
        m.position = marker.position;
        m.title = marker.title;
        m.icon = marker.icon;
        m.anchorX = marker.anchorX;
        m.anchorY = marker.anchorY;
        return m;
    }
}
