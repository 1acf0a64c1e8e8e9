/*
 * Request body for newDeviceUser, adding the app's package name and the device model to the
 * inherited device id; every field is read when the object is built.
 */
package com.lantevo.net.net.common.dto;

import android.os.Build;

import com.lantevo.MyApplication;
import com.lantevo.net.net.common.BaseDto;

/**
 * Registers this installation (the device user) with the backend.
 */
public class ApplicationDto extends BaseDto {
    private final String packageName = MyApplication.getContext().getPackageName();
    private final String model = Build.MODEL;
}
