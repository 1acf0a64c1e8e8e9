// Stand-in for the ad SDK's (com.yingyongduoduo.ad) app settings, filled by the ad config (empty
// here: no ad server).
package com.yingyongduoduo.ad.config;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppConfig {
    private static final Map<String, String> configs = new ConcurrentHashMap<>();

    static void clear() {
        configs.clear();
    }

    public static String getConfig(String key) {
        String value = configs.get(key);
        return value == null ? "" : value;
    }

    /** The map approval number is shown only when the config holds one. */
    public static boolean isShowMapNo() {
        return !TextUtils.isEmpty(getConfig("mapno"));
    }
}
