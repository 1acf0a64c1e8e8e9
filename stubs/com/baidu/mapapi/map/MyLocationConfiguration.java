// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;

    /** Only the mode is kept: with no renderer, the direction arrow and marker image show nowhere. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
    }

    public enum LocationMode {
        NORMAL, COMPASS
    }
}
