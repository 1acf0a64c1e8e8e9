// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.adapter.struct.GuidePanelMessage;

import java.util.List;

/** Guidance callbacks; the enums hold only the constants the app names. */
public interface IBNaviListener {
    /**
     * Only DAY exists in this stub; the SDK's enum also has a night value.
     */
    enum DayNightMode { DAY }

    enum MapStateMode { }

    enum Action { }

    void onArriveDestination();

    void onLocationChange(BNaviLocation location);

    void onGuideInfoUpdate(BNaviInfo info, GuidePanelMessage message);

    void onStartYawing(String info);

    void onYawingArriveViaPoint(int leftDistance);

    void onYawingSuccess();

    void onSpeedUpdate(int speed, int speedLimit);

    void onEnlargeMapUpdate(Action action, View view, String message, int color, String speedLimitDesc, Bitmap bitmap, SpannableStringBuilder builder);

    void onFastExitWayInfoUpdate(Action action, String name, int lengthLeft, String way);

    void onOverSpeed(int speed, int speedLimit);

    void onHeavyTraffic();

    void onHighWayInfoUpdate(Action action, BNHighwayInfo info);

    void onRoadNameUpdate(String roadName);

    void onRoadConditionInfoUpdate(double roadLength, List<BNRoadCondition> list);

    void onViaListRemainInfoUpdate(int[] distances, int[] totalDistances);

    void onArrivedWayPoint(int index);

    void onPreferChanged(int type);

    void onNaviGuideEnd();

    void onNotificationShow(String message);

    void onRemainInfoUpdate(int remainTime, int remainDistance);

    void onDayNightChanged(DayNightMode mode);

    void onMapStateChange(MapStateMode mode);

    void onMainSideBridgeUpdate(int bridgeState);
}
