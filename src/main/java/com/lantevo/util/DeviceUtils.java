/*
 * Returns the device model string from Build.MODEL.
 */
package com.lantevo.util;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
