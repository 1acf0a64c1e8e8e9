// Stand-in for the Baidu location SDK (no renderer/device/server here).
package com.baidu.location;

/** The client gives one high-accuracy fix per start whatever the mode, GPS, span and notify options. */
public class LocationClientOption {
    String coorType = "gcj02";
    boolean needAltitude;
    boolean needAddress;

    /**
     * The SDK's enum also has Battery_Saving and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setIsNeedAltitude(boolean need) {
        this.needAltitude = need;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }
}
