// Stand-in for the ad SDK's (com.yingyongduoduo.ad) display helper.
package com.yingyongduoduo.ad.utils;

import android.content.Context;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
