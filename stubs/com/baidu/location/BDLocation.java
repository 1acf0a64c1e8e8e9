// Stand-in for the Baidu location SDK (no renderer/device/server here).
package com.baidu.location;

/** One fix. A failed fix has latitude and longitude Double.MIN_VALUE. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    double altitude = Double.MIN_VALUE;
    float acc;
    float direction = -1;
    String city;
    String adCode;
    String coorType;
    int locType = TypeCriteriaException;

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

    public float getRadius() {
        return acc;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }
}
