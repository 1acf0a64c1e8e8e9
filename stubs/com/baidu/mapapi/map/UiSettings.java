// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

/**
 * Setters only store flags that nothing reads, unlike the Baidu SDK, where they switch the map's
 * gestures and compass on or off.
 */
public final class UiSettings {
    private boolean zoomGestures = true, overlookingGestures = true, rotateGestures = true, compass = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
