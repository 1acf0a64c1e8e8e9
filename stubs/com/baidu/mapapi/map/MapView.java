// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

/**
 * The map view: a FrameLayout holding a blank surface (child 0, no renderer) and the built-in zoom
 * controls (child 1), which zoom the BaiduMap it owns.
 */
public final class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private final ZoomControls zoomControls;
    private boolean scaleControl = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.zoomIn()));
        zoomControls.setOnZoomOutClickListener(v -> map.animateMapStatus(MapStatusUpdateFactory.zoomOut()));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    /**
     * The body is empty here; the SDK's MapView resumes its rendering in onResume and pauses it in
     * onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** The camera lives in the BaiduMap this view keeps; nothing else needs saving. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Ends the map: the location layer is turned off. */
    public void onDestroy() {
        // The SDK's onDestroy also frees the map's resources; this stub leaves the BaiduMap as it
        // is.
        map.setMyLocationEnabled(false);
    }
}
