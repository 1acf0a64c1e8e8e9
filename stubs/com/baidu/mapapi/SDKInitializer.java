// Stand-in for the Baidu map SDK (no renderer/device/server here).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreed;
    private static String apiKey;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    /** The SDK refuses to start before the privacy agreement. */
    public static void initialize(Context context) {
        if (!agreed) {
            // The SDK throws BaiduMapSDKException here, not IllegalStateException.
            throw new IllegalStateException("privacy not agreed");
        }
        initialized = true;
    }
}
