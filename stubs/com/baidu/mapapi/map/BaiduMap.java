// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state: camera (clamped to the zoom limits), overlays, listeners, my-location layer,
 * traffic, map type and indoor focus. Status changes are applied at once; the change listener hears
 * of them on the main looper, as the renderer's frame callback would.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    final List<Overlay> overlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(0, new LatLng(39.914935, 116.403119), 0, 12);
    private final float maxZoom = 21, minZoom = 4;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean traffic, myLocationEnabled, indoorEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private MapBaseIndoorMapInfo focusedIndoor;
    private final int[] padding = new int[4];

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnBaseIndoorMapListener indoorListener;

    BaiduMap() {
    }

    public final void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        // The duration is ignored and the update lands at once, whereas the SDK animates the
        // camera over durationMs.
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.applyTo(status);
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        float overlook = Math.max(-45, Math.min(0, next.overlook));
        float rotate = ((next.rotate % 360) + 360) % 360;
        next = new MapStatus(rotate, next.target, overlook, zoom);
        if (next.equals(status)) {
            return;
        }
        status = next;
        final MapStatus changed = next;
        // Each change is reported once, as Start, Change and then Finish in a single post, whereas
        // the SDK calls onMapStatusChange repeatedly while an animation runs.
        handler.post(() -> {
            OnMapStatusChangeListener l = statusChangeListener;
            if (l != null) {
                l.onMapStatusChangeStart(changed);
                l.onMapStatusChangeStart(changed, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                l.onMapStatusChange(changed);
                l.onMapStatusChangeFinish(changed);
            }
        });
    }

    public final MapStatus getMapStatus() {
        return status;
    }

    public final float getMaxZoomLevel() {
        return maxZoom;
    }

    public final float getMinZoomLevel() {
        return minZoom;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** The markers on the map inside the bounds, in the order they were added. */
    public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> list = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker && bounds.contains(((Marker) o).getPosition())) {
                list.add((Marker) o);
            }
        }
        return list;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setViewPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    public final boolean isTrafficEnabled() {
        return traffic;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public final MyLocationData getLocationData() {
        return locationData;
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public final MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    public final void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
        if (!enabled && focusedIndoor != null) {
            focusedIndoor = null;
            if (indoorListener != null) indoorListener.onBaseIndoorMapMode(false, null);
        }
    }

    public final MapBaseIndoorMapInfo.SwitchFloorError switchBaseIndoorMapFloor(String floor, String buildingId) {
        if (floor == null || buildingId == null) {
            return MapBaseIndoorMapInfo.SwitchFloorError.FLOOR_INFO_ERROR;
        }
        if (focusedIndoor == null || !buildingId.equals(focusedIndoor.getID())) {
            return MapBaseIndoorMapInfo.SwitchFloorError.FOCUSED_ID_ERROR;
        }
        if (!focusedIndoor.getFloors().contains(floor)) {
            return MapBaseIndoorMapInfo.SwitchFloorError.FLOOR_OVERLFLOW;
        }
        focusedIndoor.curFloor = floor;
        return MapBaseIndoorMapInfo.SwitchFloorError.SWITCH_OK;
    }

    public final void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener l) {
        mapLongClickListener = l;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusChangeListener = l;
    }

    public final void setOnBaseIndoorMapListener(OnBaseIndoorMapListener l) {
        indoorListener = l;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }
}
