// Stand-in for the ad SDK's (com.yingyongduoduo.ad) config loader. There is no ad server here:
// loading records the app's ad name and leaves the ad settings empty (AppConfig).
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AdConfigs {
    private static volatile String loadedAppName;

    /** Loads the ad settings of the app named appName; splash ads are on once a config is loaded. */
    public static void loadConfig(Context context, String appName) {
        AppConfig.clear();
        loadedAppName = appName;
    }

    public static boolean isSplashAdEnabled() {
        return loadedAppName != null;
    }
}
