// Stand-in for the Baidu walk/bike navigation SDK (no renderer/device/server here).
package com.baidu.mapapi.bikenavi.adapter;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.bikenavi.model.IBRouteIconInfo;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;

public interface IBRouteGuidanceListener {
    void onRouteGuideIconUpdate(Drawable icon);

    void onRouteGuideKind(RouteGuideKind kind);

    void onRoutePlanYawing(CharSequence speak, Drawable icon);

    void onReRouteComplete();

    void onArriveDest();

    void onVibrate();

    void onRemainDistanceUpdate(CharSequence distance);

    void onGetRouteDetailInfo(BikeRouteDetailInfo info);

    void onRemainTimeUpdate(CharSequence time);

    void onRouteFarAway(CharSequence text, Drawable icon);

    void onNaviLocationUpdate();

    void onGpsStatusChange(CharSequence text, Drawable icon);

    void onRouteGuideIconInfoUpdate(IBRouteIconInfo info);

    void onRoadGuideTextUpdate(CharSequence text, CharSequence text1);
}
