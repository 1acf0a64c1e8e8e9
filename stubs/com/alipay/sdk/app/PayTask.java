// Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk.app), which is not served by a
// registry. It opens no cashier and moves no money: every payment answers "not paid" (the user
// left the cashier, resultStatus 6001) unless a test has called markNextPaymentPaidForTest().
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call answers paid (resultStatus 9000). */
    public static void markNextPaymentPaidForTest() {
        nextPaid = true;
    }

    /** Pays the given order string; blocks the calling thread until the cashier closes. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // The SDK's map also carries a "result" string, but this stub never adds that key.
        Map<String, String> result = new HashMap<>();
        boolean paid = nextPaid;
        nextPaid = false;
        if (paid) {
            result.put("resultStatus", "9000");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
