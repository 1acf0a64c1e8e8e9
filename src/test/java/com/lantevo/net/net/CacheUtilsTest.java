/*
 * Loads LoginVO JSON into CacheUtils and checks canUse, which reports whether a feature is held
 * and unexpired. It also checks isNeedPay, which reads the isNeedPay config.
 */
package com.lantevo.net.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lantevo.net.net.common.vo.LoginVO;
import com.lantevo.net.net.constants.FeatureEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase check the zoom limit and the pay screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    private static void login(String json) {
        CacheUtils.setLoginData(new Gson().fromJson(json, LoginVO.class));
    }

    @Test
    public void canUseOnlyAHeldFeatureThatHasNotExpired() {
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so a feature that expires a day from now is usable. With expiry
        // one second in the past it is not.
        login("{\"userFeatures\":[{\"feature\":\"BEIDOU\",\"expireTime\":" + (now + 86400000L) + "}]}");
        assertTrue(CacheUtils.canUse(FeatureEnum.BEIDOU));

        login("{\"userFeatures\":[{\"feature\":\"BEIDOU\",\"expireTime\":" + (now - 1000) + "}]}");
        assertFalse(CacheUtils.canUse(FeatureEnum.BEIDOU));

        // An empty feature list and a missing one both mean no feature is held.
        login("{\"userFeatures\":[]}");
        assertFalse(CacheUtils.canUse(FeatureEnum.BEIDOU));
        login("{}");
        assertFalse(CacheUtils.canUse(FeatureEnum.BEIDOU));
    }

    @Test
    public void needPayIsTheConfigReadAsANumber() {
        login("{\"configs\":{\"isNeedPay\":\"1\"}}");
        assertTrue(CacheUtils.isNeedPay());
        login("{\"configs\":{\"isNeedPay\":\"0\"}}");
        assertFalse(CacheUtils.isNeedPay());
        login("{\"configs\":{\"isNeedPay\":\"yes\"}}");
        // The config is parsed as a number, so a non-numeric value throws NumberFormatException
        // instead of reading as false.
        assertThrows(NumberFormatException.class, CacheUtils::isNeedPay);
    }
}
