// Stand-in for the ad SDK's (com.yingyongduoduo.ad) map approval number helper.
package com.yingyongduoduo.ad.util;

import android.content.Context;

import com.yingyongduoduo.ad.config.AppConfig;

public class MapNoUtil {
    public static String getMapNo(Context context) {
        return AppConfig.getConfig("mapno");
    }
}
