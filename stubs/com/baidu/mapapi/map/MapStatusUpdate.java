// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/** A change to the camera: a partial status to lay over the current one, or a zoom step. */
public final class MapStatusUpdate {
    final MapStatus status;
    final float zoomBy;
    final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, float zoomBy, LatLngBounds bounds) {
        this.status = status;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current) {
        // A bounds update only recenters the camera and keeps the zoom, whereas the SDK also zooms
        // so that the bounds fit.
        if (bounds != null) {
            return current.merge(new MapStatus.Builder().target(bounds.getCenter()).build());
        }
        if (status != null) {
            return current.merge(status);
        }
        return current.merge(new MapStatus.Builder().zoom(current.zoom + zoomBy).build());
    }
}
