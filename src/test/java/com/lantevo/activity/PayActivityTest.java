/*
 * Robolectric tests of PayActivity running against a local backend started through TestBackend,
 * with Backend order status set from the test thread. open() logs in, either by registering a new
 * account or by caching login data, and waits until the product list holds three items. The tests
 * then tap pay, answer the agreement or alert dialogs, and wait on real time for the backend to
 * record an order. They then change that order's status so the screen's polling reports paid,
 * closed, refunded or cancelled. CacheUtils is read afterwards to see whether the BEIDOU feature
 * was unlocked, and tearDown destroys the activity unless a test already has.
 */
package com.lantevo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lantevo.TestBackend;
import com.lantevo.data.AccountService;
import com.lantevo.dialog.AgreementDialog;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.common.vo.LoginVO;
import com.lantevo.net.net.constants.FeatureEnum;
import com.roadtrippers.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Objects;

import backend.Backend;

/** Buying VIP on PayActivity against the backend and payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PayActivityTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private ActivityController<PayActivity> controller;
    private PayActivity activity;

    @After
    public void tearDown() {
        // Some tests destroy the screen themselves, and destroying it twice is skipped.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Logs in as the given login data (or a new user when null), opens the screen, waits for the products. */
    private void open(String loginJson) {
        TestBackend.start();
        if (loginJson == null) {
            // The name gets a nanoTime suffix so every run registers a distinct user.
            AccountService.registerUser("j13_" + System.nanoTime(), "pw");
            // Draining the backend lets registration finish, so login data is cached before the
            // screen is built.
            TestBackend.drain();
        } else {
            CacheUtils.setLoginData(new Gson().fromJson(loginJson, LoginVO.class));
        }
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        activity = controller.get();
        TestBackend.await(() -> activity.viewBinding.recyclerView.getAdapter().getItemCount() == 3);
        // 100 ms on the looper clock lets any delayed UI work that follows the product load run
        // before the test taps anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void tapPay() {
        activity.findViewById(R.id.pay_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapAlert(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, without running the main looper, until the backend holds a new order. */
    private static String awaitOrderAfter(String previous) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (Objects.equals(Backend.latestOrderNo(), previous)) {
            assertTrue("no order placed", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return Backend.latestOrderNo();
    }

    @Test
    public void buyTheChosenProductAfterTheAgreementPollUntilPaidAndUnlock() throws Exception {
        open(null);
        // pay rows from the server's config: both shown, Alipay preselected
        assertEquals(View.VISIBLE, activity.viewBinding.layoutWechat.getVisibility());
        assertTrue(activity.viewBinding.cbAliy.isChecked() && !activity.viewBinding.cbWechat.isChecked());
        assertEquals("开通会员，解锁地图高清放大", activity.viewBinding.tvActivityDes.getText().toString());

        activity.viewBinding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick(); // a year
        tapPay();
        AgreementDialog agreement = (AgreementDialog) ShadowDialog.getLatestDialog();
        // Marking the next payment paid makes the payment step report success, so the screen goes
        // on to poll the server.
        PayTask.markNextPaymentPaidForTest();
        String before = Backend.latestOrderNo();
        // Confirming the agreement ticks the box and starts the payment without a second pay tap.
        agreement.findViewById(R.id.tvConfirm).performClick();
        assertTrue(activity.viewBinding.checkBox.isChecked());
        String orderNo = awaitOrderAfter(before);

        // the cashier said paid; the server still says PENDING, so the screen keeps asking
        TestBackend.drain();
        // 300 ms of real time lets a poll see the PENDING status, and the feature must still be
        // locked.
        Thread.sleep(300);
        assertFalse(CacheUtils.canUse(FeatureEnum.BEIDOU));
        Backend.setOrderStatus(orderNo, "PAID");
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(CacheUtils.canUse(FeatureEnum.BEIDOU));
        // More than 300 days ahead matches the year-long product picked above.
        assertTrue(CacheUtils.getLoginData().getUserFeatures().get(0).getExpireTime() > System.currentTimeMillis() + 300 * DAY);
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // The screen closes with RESULT_OK once the success alert is confirmed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedProductLoadOffersRetryAndPayWorksAfterIt() throws Exception {
        TestBackend.start();
        AccountService.registerUser("j13_" + System.nanoTime(), "pw");
        TestBackend.drain();
        int closedPort;
        // The socket is bound to a free port and closed at once, so connections to that port are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The API base URL points at the closed port, so the product load fails and the retry
        // alert appears.
        System.setProperty("api.base.url", "http://127.0.0.1:" + closedPort + "/");
        controller = Robolectric.buildActivity(PayActivity.class).setup();
        activity = controller.get();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("初始化数据失败，请重试！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the failed load the pay button cannot be clicked.
        assertFalse(activity.viewBinding.payBtn.isClickable());

        // The backend is started again before the retry, so the retried load reaches it, as the
        // await below requires.
        TestBackend.start();
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        TestBackend.await(() -> activity.viewBinding.recyclerView.getAdapter().getItemCount() == 3);
        // a tap reaches the button only while it is clickable
        assertTrue(activity.viewBinding.payBtn.isClickable());
    }

    @Test
    public void payRowsFollowTheConfig() {
        // An empty WeChat app id and disabled Alipay hide both pay rows, which leaves no method
        // selected.
        open("{\"configs\":{\"wxappId\":\"\",\"disableAlipay\":\"true\"}}");
        assertEquals(View.GONE, activity.viewBinding.layoutAlipay.getVisibility());
        assertEquals(View.GONE, activity.viewBinding.layoutWechat.getVisibility());
        assertEquals(View.GONE, activity.viewBinding.tvActivityDes.getVisibility());
        tapPay();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // The first screen is destroyed before open() builds a new one in the same field.
        controller.pause().stop().destroy();

        // WeChat only: preselected; without the WeChat app the payment cannot start
        open("{\"configs\":{\"wxappId\":\"wx0local0stand0in\",\"disableAlipay\":\"true\"}}");
        assertEquals(View.GONE, activity.viewBinding.layoutAlipay.getVisibility());
        assertTrue(activity.viewBinding.cbWechat.isChecked());
        // With the box already ticked, the pay tap goes on without an agreement dialog.
        activity.viewBinding.checkBox.setChecked(true);
        tapPay();
        TestBackend.await(() -> "微信支付启动失败，请确认已安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMemberConfirmsRenewalAndAnUnpaidAnswerIsShown() throws Exception {
        // An unexpired feature one day ahead makes the user a member, so paying first asks about
        // renewal.
        open("{\"userFeatures\":[{\"feature\":\"BEIDOU\",\"expireTime\":" + (System.currentTimeMillis() + DAY) + "}]}");
        activity.viewBinding.checkBox.setChecked(true);
        String before = Backend.latestOrderNo();
        tapPay();
        AlertDialog renewal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前已是VIP会员，是否续期购买？", shadowOf(renewal).getMessage().toString());
        tapAlert(DialogInterface.BUTTON_NEGATIVE);
        TestBackend.drain();
        // Declining the renewal places no order, so the latest order number is unchanged.
        assertEquals(before, Backend.latestOrderNo());

        tapPay();
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        // The payment was not marked paid, so the toast shows the cashier's non-paid answer.
        awaitOrderAfter(before);
        TestBackend.await(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pollingEndsOnClosedOnRefundedAndWhenTheScreenCloses() throws Exception {
        open(null);
        activity.viewBinding.checkBox.setChecked(true);
        // Each pair holds the status set on the server and the toast expected for it.
        for (String[] outcome : new String[][]{{"CLOSED", "交易已关闭"}, {"REFUNDED", "已退款"}}) {
            String before = Backend.latestOrderNo();
            PayTask.markNextPaymentPaidForTest();
            activity.findViewById(R.id.pay_btn).performClick();
            Backend.setOrderStatus(awaitOrderAfter(before), outcome[0]);
            TestBackend.await(() -> outcome[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Neither closed nor refunded unlocks the feature or closes the screen.
        assertFalse(CacheUtils.canUse(FeatureEnum.BEIDOU));
        assertFalse(activity.isFinishing());

        // leaving the screen while the order is pending ends the polling: a later payment is not synced
        String before = Backend.latestOrderNo();
        PayTask.markNextPaymentPaidForTest();
        activity.findViewById(R.id.pay_btn).performClick();
        String orderNo = awaitOrderAfter(before);
        TestBackend.drain();
        // 300 ms lets polling start while the order is still pending, before the screen is
        // destroyed.
        Thread.sleep(300);
        controller.pause().stop().destroy();
        Backend.setOrderStatus(orderNo, "PAID");
        // 3.5 s of real time gives any poll that is still running a chance to see PAID; the
        // feature must stay locked.
        Thread.sleep(3500);
        assertFalse(CacheUtils.canUse(FeatureEnum.BEIDOU));
    }
}
