// Stand-in for the Baidu location SDK (no renderer/device/server here).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
