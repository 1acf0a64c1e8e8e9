/*
 * Base of every request body; the device id is read from CacheUtils when a request object is
 * built, so a dto built before CacheUtils.init carries a null id.
 */
package com.lantevo.net.net.common;

import com.lantevo.net.net.CacheUtils;

/**
 * What every request carries: this installation's id, by which the backend knows the device user.
 */
public class BaseDto {
    private final String deviceId = CacheUtils.getDeviceId();
}
