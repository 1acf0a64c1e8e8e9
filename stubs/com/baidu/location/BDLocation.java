// Stand-in for the Baidu location SDK (no renderer/device/server here).
package com.baidu.location;

/** One fix. A failed fix has latitude and longitude Double.MIN_VALUE. */
public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    double altitude = Double.MIN_VALUE;
    float acc;
    String city;
    String adCode;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAcc() {
        return acc;
    }

    public String getCity() {
        return city;
    }

    /**
     * LocationClient never sets adCode, so it stays null even with needAddress, unlike the SDK.
     */
    public String getAdCode() {
        return adCode;
    }
}
