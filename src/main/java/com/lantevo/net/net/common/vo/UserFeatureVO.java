/*
 * Read-only grant parsed by Gson; CacheUtils.canUse counts it while expireTime is later than the
 * current clock.
 */
package com.lantevo.net.net.common.vo;

import com.lantevo.net.net.constants.FeatureEnum;

/** A feature the user holds, until expireTime (ms since 1970). */
public class UserFeatureVO {
    private FeatureEnum feature;
    private long expireTime;

    public FeatureEnum getFeature() {
        return feature;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
