// Stand-in for the Baidu location SDK (no renderer/device/server here).
package com.baidu.location;

public class LocationClientOption {
    LocationMode mode = LocationMode.Hight_Accuracy;
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean onceLocation;
    boolean needAltitude;
    boolean needAddress;
    boolean locationNotify;
    boolean needDeviceDirect;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    public void setIsNeedAltitude(boolean need) {
        this.needAltitude = need;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setNeedDeviceDirect(boolean need) {
        this.needDeviceDirect = need;
    }
}
