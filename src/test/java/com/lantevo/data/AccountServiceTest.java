/*
 * Exercises AccountService against TestBackend and reads each outcome from the EventBus events an
 * EventRecorder collects, plus what CacheUtils holds afterwards. setUp starts the backend before
 * it registers the recorder. tearDown unregisters the recorder, so the shared default bus keeps no
 * recorder from a finished test. Each test first puts login data into CacheUtils. A LoginVO whose
 * token is "stale" sends a call down its invalid-token branch, while an empty LoginVO lets the
 * call through.
 */
package com.lantevo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lantevo.TestBackend;
import com.lantevo.event.Message2;
import com.lantevo.event.Notice;
import com.lantevo.event.Reply;
import com.lantevo.event.Review;
import com.lantevo.event.TokenInvalidEvent;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.HttpUtils;
import com.lantevo.net.net.common.CommonApiService;
import com.lantevo.net.net.common.dto.ConfirmOrderDto;
import com.lantevo.net.net.common.vo.LoginVO;
import com.lantevo.net.net.constants.FeatureEnum;
import com.lantevo.net.net.constants.PayTypeEnum;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.Backend;

/** AccountService against the backend stand-in: the code-900 branches, merge. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    private final EventRecorder recorder = new EventRecorder();

    @Before
    public void setUp() {
        TestBackend.start();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    private String registerNewUser() {
        // System.nanoTime keeps the names from separate calls apart.
        String name = "user" + System.nanoTime();
        AccountService.registerUserWithMessage(name, "pw1");
        // await also clears the recorder, so the caller's next await sees only events posted after
        // this registration.
        assertTrue(recorder.await(Notice.class).isSuccess());
        return name;
    }

    private static void holdStaleToken() {
        CacheUtils.setLoginData(new Gson().fromJson("{\"token\":\"stale\"}", LoginVO.class));
    }

    @Test
    public void fetchConfigsStoresThemAndAStaleTokenPostsAnEmptyMessage() {
        holdStaleToken();
        AccountService.fetchConfigs();
        // With the stale token the request yields a failed Message2, and no configs are stored.
        assertFalse(recorder.await(Message2.class).isSuccess());
        assertNull(CacheUtils.getLoginData().getConfigs());

        CacheUtils.setLoginData(new LoginVO());
        AccountService.fetchConfigs();
        assertTrue(recorder.await(Message2.class).isSuccess());
        assertEquals("1", CacheUtils.getLoginData().getConfig("isNeedPay", ""));
    }

    @Test
    public void deleteAccountStaysSilentOnStaleToken() {
        holdStaleToken();
        CacheUtils.setUserNamePassword("someone", "pw");
        AccountService.deleteAccount("pw");
        // Only a TokenInvalidEvent is expected. drain lets the backend finish before the test
        // checks that no Reply followed and that the saved user name was left as set.
        recorder.await(TokenInvalidEvent.class);
        TestBackend.drain();
        assertNull(recorder.get(Reply.class));
        assertEquals("someone", CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void mergeTakesOnlyAPaidOrderOnce() {
        // bought on this device before logging in
        CacheUtils.setLoginData(new LoginVO());
        // The order is placed under an empty LoginVO, before registerNewUser runs, and is later
        // merged into the new account.
        String orderNo = HttpUtils.getService(CommonApiService.class).confirmOrder(new ConfirmOrderDto(
                "vip_month", PayTypeEnum.ALIPAY_APP, "", "", new BigDecimal("12"), "")).getData().getOrderNo();
        registerNewUser();

        AccountService.mergeFeatures(orderNo);
        // The order is still unpaid, so the merge fails and BEIDOU stays unavailable. Once the
        // backend marks the order PAID, the same call succeeds and grants BEIDOU.
        assertFalse(recorder.await(Review.class).isSuccess());
        assertFalse(CacheUtils.canUse(FeatureEnum.BEIDOU));

        Backend.setOrderStatus(orderNo, "PAID");
        AccountService.mergeFeatures(orderNo);
        assertTrue(recorder.await(Review.class).isSuccess());
        assertTrue(CacheUtils.canUse(FeatureEnum.BEIDOU));

        // A third merge of the same paid order fails with a message, so an order is taken only
        // once.
        AccountService.mergeFeatures(orderNo);
        Review again = recorder.await(Review.class);
        assertFalse(again.isSuccess());
        assertNotNull(again.getMessage());
    }
}
