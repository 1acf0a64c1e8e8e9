/*
 * Draws a compass-style radar of visible satellites and counts how many belong to BeiDou, GPS and
 * GLONASS. A CompassSensor reports heading changes, and each one is posted to the UI thread. There
 * it redraws the radar view with the current satelliteList and updates the three counters.
 * satelliteList is filled separately by satellite-status callbacks. On API 24 and above these are
 * GnssStatus callbacks, which carry constellation types. Below that they come from the legacy
 * GpsStatus listener. The sensor and the satellite callbacks are started in onResume and stopped
 * in onPause. The satellite view therefore only refreshes when the heading changes, not when new
 * satellite data arrives.
 */
package com.lantevo.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.roadtrippers.R;
import com.lantevo.base.BaseActivity;
import com.lantevo.databinding.ActivityRadarBinding;
import com.lantevo.model.SatelliteInfo;
import com.lantevo.utils.CompassSensor;
import com.lantevo.utils.DebugLog;
import com.lantevo.utils.PermissionChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadarActivity extends BaseActivity<ActivityRadarBinding> {

    private LocationManager locationManager;
    private CompassSensor compassSensor;
    /**
     * Shared between the status callbacks, which clear and refill it on every event, and
     * setCompassData, which reads it for drawing and counting.
     */
    private List<SatelliteInfo> satelliteList = new ArrayList<>();
    /**
     * 第一类卫星数量
     */
    private TextView tvSatelliteCount1;
    /**
     * 第二类卫星数量
     */
    private TextView tvSatelliteCount2;
    /**
     * 第三类卫星数量
     */
    private TextView tvSatelliteCount3;
    /**
     * The heading drawn last. A value of 0 means nothing has been drawn yet, so the skip check in
     * setCompassData is bypassed.
     */
    private float lastDegree;

    @Override
    protected int layoutId() {
        return R.layout.activity_radar;
    }

    @Override
    protected void initView() {

        setTitle("卫星雷达");

        // The sensor must exist before onResume calls registerListener. Otherwise the compass
        // would not start on the first resume.
        initSensorManager();

        tvSatelliteCount1 = findViewById(R.id.tvSatelliteCount1);
        tvSatelliteCount2 = findViewById(R.id.tvSatelliteCount2);
        tvSatelliteCount3 = findViewById(R.id.tvSatelliteCount3);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The constellation legend is shown only on API 24 and above. Only GnssStatus reports
        // constellation types, and the legacy path builds SatelliteInfo without one.
        viewBinding.satelliteType.setVisibility(Build.VERSION.SDK_INT >= 24 ? View.VISIBLE : View.GONE);
        viewBinding.compassRadarView.setHaveSatelliteType(Build.VERSION.SDK_INT >= 24);
    }

    private void postCompassUpdate(final float degree) {
        // Views are updated on the UI thread regardless of the thread the sensor listener is
        // called on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rotateCompass(degree);
            }
        });
    }

    /**
     * 旋转指南针
     */
    private void rotateCompass(float degrees) {
        setCompassData(degrees);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here, and starting again in onResume, keeps the compass sensor and satellite
        // callbacks idle while the screen is not in the foreground.
        unregisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private CompassSensor.CompassListener getCompassListener() {
        return new CompassSensor.CompassListener() {

            @Override
            public void onNewDegree(float degree) {
                postCompassUpdate(degree);
            }
        };
    }

    // 处理GPS状态变化
    private void handleGpsStatus(int event) {
        // Returns silently unless both location permissions are granted. Nothing here requests
        // them.
        if (!PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) || !PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing null makes getGpsStatus return a newly allocated GpsStatus on each event.
        GpsStatus gpsStatus = manager.getGpsStatus(null);
        manager.getProviders(true);
        updateGpsStatus(event, gpsStatus);
    }

    private final GpsStatus.Listener statusListener = new GpsStatus.Listener() {
        public void onGpsStatusChanged(int event) {
            handleGpsStatus(event);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.N)//安卓版本大于等于7.0才能使用
    class SatelliteStatusCallback extends GnssStatus.Callback {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            final int length = status.getSatelliteCount();
            radarSum = length;
            radarCalibrationSum = 0;
            // The list is rebuilt from scratch on each status report, so satellites that are no
            // longer reported drop out.
            satelliteList.clear();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    // Only satellites used in the current position fix add to radarCalibrationSum.
                    // Every satellite is still added to the list.
                    if (status.usedInFix(i)) {
                        radarCalibrationSum++;
                    }
                    satelliteList.add(new SatelliteInfo(status.getSvid(i), status.getConstellationType(i), status.getElevationDegrees(i), status.getAzimuthDegrees(i), status.getCn0DbHz(i), status.hasAlmanacData(i), status.hasEphemerisData(i), status.usedInFix(i)));
                }

            }
            DebugLog.log("卫星个数", "卫星个数：" + length);
        }
    }

    private SatelliteStatusCallback satelliteCallback;

    private void registerGnssStatusCallback() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The callback is created once and reused, so unregisterGnssStatusCallback receives
            // the same instance that was registered.
            if (satelliteCallback == null) {
                satelliteCallback = new SatelliteStatusCallback();
            }
            // Without fine location permission, the callback exists but is never registered.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.registerGnssStatusCallback(satelliteCallback);
        } else {
            //低版本使用GpsStatus监听
            locationManager.addGpsStatusListener(statusListener);
        }
    }

    private void initSensorManager() {
        compassSensor = new CompassSensor(context);
        compassSensor.setListener(getCompassListener());
    }

    private void registerListener() {
        if (null != compassSensor) {
            compassSensor.start();
        }
        registerGnssStatusCallback();
    }

    private void setCompassData(float degrees) {
        // Redraws are skipped when the heading moved less than half a degree. For example, last
        // 120.3 and new 120.6 give round(-0.3) = 0, so the method returns. A new value of 121.0
        // gives round(-0.7) = -1, so it redraws.
        if (lastDegree != 0) {
            int lastRoundDegree = Math.round(lastDegree - degrees);
            if (Math.abs(lastRoundDegree) == 0) {
                return;
            }
        }
        lastDegree = degrees;
        viewBinding.compassRadarView.setData(degrees, satelliteList);
        viewBinding.dataText.setText(Math.round(degrees) + "°");

        // Satellites of any other constellation are left out of all three counts.
        int beidouCount = 0, glonassCount = 0, gpsCount = 0;
        for (SatelliteInfo s : satelliteList) {
            if (s.getType() == GnssStatus.CONSTELLATION_BEIDOU) beidouCount++;
            else if (s.getType() == GnssStatus.CONSTELLATION_GPS) gpsCount++;
            else if (s.getType() == GnssStatus.CONSTELLATION_GLONASS) glonassCount++;
        }
        // The counters are ordered BeiDou, GPS, GLONASS, matching the three TextViews.
        tvSatelliteCount1.setText(beidouCount + "颗卫星");
        tvSatelliteCount2.setText(gpsCount + "颗卫星");
        tvSatelliteCount3.setText(glonassCount + "颗卫星");
    }

    private void unregisterGnssStatusCallback() {
        // Guards against onPause running before initView has obtained the LocationManager.
        if (null == locationManager) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(satelliteCallback);
        } else {
            //低版本使用GpsStatus监听
            locationManager.removeGpsStatusListener(statusListener);
        }
    }

    private void unregisterListener() {
        if (null != compassSensor) {
            compassSensor.stop();
        }
        unregisterGnssStatusCallback();
    }

    /**
     * Both status paths write these counters. The drawing code reads only satelliteList.
     */
    private int radarSum;  //扫描到的卫星数量
    private int radarCalibrationSum;  //使用在修复的卫星数量

    /**
     * 更新卫星雷达信息
     */

    private void updateGpsStatus(int event, GpsStatus status) {
        // Only satellite-status events rebuild the list. Start, stop and first-fix events are
        // ignored.
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            int maxSatellites = status.getMaxSatellites();
            Iterator<GpsSatellite> iters = status.getSatellites().iterator();

            satelliteList.clear();

            radarSum = 0;
            radarCalibrationSum = 0;
            int count = 0;
            // Stops when the iterator runs out or once count passes maxSatellites.
            while (iters.hasNext() && count <= maxSatellites) {
                GpsSatellite s = iters.next();
                if (s.usedInFix()) {
                    radarCalibrationSum++;
                }
                radarSum++;
                // The legacy constructor takes only the PRN, elevation and azimuth. No
                // constellation type or signal strength is available on this path.
                satelliteList.add(new SatelliteInfo(s.getPrn(), s.getElevation(), s.getAzimuth()));
                count++;
            }
            DebugLog.log("卫星个数", "卫星个数：" + radarSum);
        }
    }

}
