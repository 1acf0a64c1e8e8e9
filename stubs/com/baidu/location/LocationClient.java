// Stand-in for the Baidu location SDK (no renderer/device/server here).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start hands the registered listeners one fix, on the main looper: the newer of Android's GPS
 * and network last-known locations, in bd09ll when that coordinate type is asked for.
 */
public final class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    /**
     * This is ignored here and the constructor never throws, while the SDK's constructor throws
     * until privacy is agreed.
     */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    private BDLocation currentFix() {
        BDLocation result = new BDLocation();
        Location fix = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (fix == null || l.getTime() > fix.getTime())) {
                    fix = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or no such provider
            }
        }
        if (fix == null) {
            // A missing fix gives the MIN_VALUE coordinates and no error code, where the SDK
            // reports a location type code.
            return result;
        }
        LatLng wgs = new LatLng(fix.getLatitude(), fix.getLongitude());
        // With the default gcj02 type the fix stays raw WGS-84, while the SDK would return GCJ-02
        // coordinates.
        LatLng p = wgs;
        if ("bd09ll".equalsIgnoreCase(option.coorType)) {
            p = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(wgs).convert();
        }
        result.latitude = p.latitude;
        result.longitude = p.longitude;
        result.acc = fix.hasAccuracy() ? fix.getAccuracy() : 0;
        if (option.needAltitude && fix.hasAltitude()) {
            result.altitude = fix.getAltitude();
        }
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context).getFromLocation(wgs.latitude, wgs.longitude, 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    result.city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
                }
            } catch (Exception e) {
                // no address service: the city stays unknown
            }
        }
        return result;
    }
}
