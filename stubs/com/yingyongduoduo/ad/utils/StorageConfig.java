// Stand-in for the ad SDK's (com.yingyongduoduo.ad) storage settings: the shared storage root.
package com.yingyongduoduo.ad.utils;

import android.os.Environment;

public class StorageConfig {
    public static String sdcardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
