// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A camera state. Fields a Builder leaves unset are NaN/null and keep the map's current value. */
public final class MapStatus {
    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;

    MapStatus(float rotate, LatLng target, float overlook, float zoom) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
    }

    /** This status with the set fields of the given partial one laid over it. */
    MapStatus merge(MapStatus p) {
        return new MapStatus(Float.isNaN(p.rotate) ? rotate : p.rotate, p.target == null ? target : p.target,
                Float.isNaN(p.overlook) ? overlook : p.overlook, Float.isNaN(p.zoom) ? zoom : p.zoom);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapStatus)) return false;
        MapStatus m = (MapStatus) o;
        return m.rotate == rotate && m.overlook == overlook && m.zoom == zoom
                && (target == null ? m.target == null : target.equals(m.target));
    }

    @Override
    public int hashCode() {
        return Float.hashCode(zoom);
    }

    public static final class Builder {
        private float rotate = Float.NaN, overlook = Float.NaN, zoom = Float.NaN;
        private LatLng target;

        public Builder() {
        }

        public Builder(MapStatus status) {
            rotate = status.rotate;
            target = status.target;
            overlook = status.overlook;
            zoom = status.zoom;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom);
        }
    }
}
