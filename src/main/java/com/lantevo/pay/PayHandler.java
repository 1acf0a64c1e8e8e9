/*
 * Process-wide singleton that pays a ConfirmOrderVO through either the Alipay SDK or the WeChat
 * SDK. setActivity must be called before payWithAlipay, and setWxApi before payWithWechat, since
 * both read the stored fields at call time. Results travel on the default EventBus as Article
 * events. They are posted, not kept, so a listener must be registered before the payment starts.
 */
package com.lantevo.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lantevo.event.Article;
import com.lantevo.net.net.common.vo.ConfirmOrderVO;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Starts the payment of a placed order. The outcome is posted as an Article: successful with the
 * order number as orderId when paid, otherwise unsuccessful with the reason as message.
 */
public class PayHandler {
    private static final PayHandler instance = new PayHandler();
    /**
     * Held by the singleton, so the last activity set stays referenced until it is replaced.
     */
    private Activity activity;
    private IWXAPI wxApi;

    public static PayHandler getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    /** Blocks until the Alipay cashier closes, so it runs off the main thread. */
    public void payWithAlipay(ConfirmOrderVO order) {
        // The second argument asks the SDK to show its loading view; the call returns the result
        // map once the cashier closes.
        Map<String, String> result = new PayTask(activity).payV2(order.getAlipayOrderString(), true);
        Article article = new Article();
        // Only status 9000 counts as paid; every other status posts a failure with the SDK memo,
        // or a default message when the memo is empty.
        if ("9000".equals(result.get("resultStatus"))) {
            article.setSuccess(true).setOrderId(order.getOrderNo());
        } else {
            String memo = result.get("memo");
            article.setSuccess(false).setMessage(TextUtils.isEmpty(memo) ? "支付未完成" : memo);
        }
        EventBus.getDefault().post(article);
    }

    /**
     * Hands the order to the WeChat app. Once sent, WeChat reports back to the screen through
     * IWXAPI.handleIntent; only a failed start is posted here.
     */
    public void payWithWechat(ConfirmOrderVO order) {
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = order.getPrepayId();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        req.packageValue = order.getPackageValue();
        req.sign = order.getSign();
        req.extData = order.getOrderNo();
        // wxApi is checked for null first, so a missing setWxApi call posts a failure instead of
        // throwing.
        if (wxApi == null || !wxApi.sendReq(req)) {
            EventBus.getDefault().post(new Article().setSuccess(false).setMessage("微信支付启动失败，请确认已安装微信"));
        }
    }
}
