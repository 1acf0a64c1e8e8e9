/*
 * Fetches reward records, reward lists and product lists from CommonApiService, and submits
 * orders. Each call runs on the network executor, so callers return at once. Results come back
 * only through EventBus posts. Each fetch posts its data, or an empty object when the server
 * returns none, so a subscriber hears back either way. submitOrder instead hands a confirmed order
 * to the PayHandler singleton, or posts a failed Article. Subscribers pick results by event type
 * and must be registered before the background call finishes.
 */
package com.lantevo.data;

import android.app.Activity;
import android.text.TextUtils;

import com.lantevo.config.CacheConfig;
import com.lantevo.event.Article;
import com.lantevo.net.net.AppExecutors;
import com.lantevo.net.net.DataResponse;
import com.lantevo.net.net.HttpUtils;
import com.lantevo.net.net.PagedList;
import com.lantevo.net.net.common.BaseDto;
import com.lantevo.net.net.common.CommonApiService;
import com.lantevo.net.net.common.dto.ConfirmOrderDto;
import com.lantevo.net.net.common.dto.DashangListDto;
import com.lantevo.net.net.common.dto.ProductListDto;
import com.lantevo.net.net.common.vo.ConfirmOrderVO;
import com.lantevo.net.net.common.vo.DashangVO;
import com.lantevo.net.net.common.vo.ProductVO;
import com.lantevo.net.net.constants.FeatureEnum;
import com.lantevo.net.net.constants.PayTypeEnum;
import com.lantevo.pay.PayHandler;
import com.lantevo.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderRepository {
    public static void loadDashangList(DashangListDto dto) {
        AppExecutors.runNetworkIO(() -> {
            PagedList<DashangVO> data = HttpUtils
                    .getService(CommonApiService.class)
                    .dashang_list(dto)
                    .getData();
            // A failed call has no page; an empty one is posted so the screen still hears back.
            if (data == null) {
                data = new PagedList<>();
            }
            List<DashangVO> list = data.getContent();
            // Null or empty content is posted unchanged. Otherwise the content is replaced by a
            // filtered copy that keeps the original order.
            if (list != null && !list.isEmpty()) {
                // drop entries whose remark contains a filtered word
                List<DashangVO> filtered = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    DashangVO item = list.get(i);
                    String remark = item.getRemark();
                    // An item is dropped when its remark contains any entry of
                    // CacheConfig.stringTable as a substring. Items with a null or empty remark
                    // are always kept.
                    boolean match = false;
                    if (!TextUtils.isEmpty(remark)) {
                        for (String s : CacheConfig.stringTable) {
                            if (remark.contains(s)) {
                                match = true;
                            }
                        }
                    }
                    if (!match) {
                        filtered.add(item);
                    }
                }
                data.setContent(filtered);
            }
            EventBus.getDefault().post(data);
        });
    }

    public static void loadRewards() {
        AppExecutors.runNetworkIO(() -> {
            List<ProductVO> data = HttpUtils
                    .getService(CommonApiService.class)
                    .list_rewards(new BaseDto())
                    .getData();
            if (data == null) {
                data = new ArrayList<>();
            }
            // Posts a List of ProductVO, the same event type as loadProducts, so a subscriber for
            // that type receives both results.
            EventBus.getDefault().post(data);
        });
    }

    /**
     * Builds a short text with one clause per checked payment app package, marking each as present
     * or absent on this device. It is sent inside every ConfirmOrderDto that submitOrder builds.
     */
    private static String buildPayAppStatus() {
        StringBuffer retVal = new StringBuffer();
        boolean alipay = AppUtils.isPackageInstalled("com.eg.android.AlipayGphone");
        if (alipay) {
            retVal.append("有 支付宝；");
        } else {
            retVal.append("无 支付宝；");
        }
        boolean wechat = AppUtils.isPackageInstalled("com.tencent.mm");
        if (wechat) {
            retVal.append("有 微信。");
        } else {
            retVal.append("无 微信。");
        }
        return retVal.toString();
    }

    public static void loadProducts() {
        AppExecutors.runNetworkIO(() -> {
            List<ProductVO> data = HttpUtils
                    .getService(CommonApiService.class)
                    .productList(new ProductListDto(FeatureEnum.BEIDOU))
                    .getData();
            if (data == null) {
                data = new ArrayList<>();
            }
            EventBus.getDefault().post(data);
        });
    }

    /**
     * Runs on the network thread, and product must be non-null because its sku and price go into
     * the request. On success only the two app pay types start a payment, with the activity set on
     * the shared PayHandler first; any other pay type does nothing further here.
     */
    public static void submitOrder(Activity activity, ProductVO product, PayTypeEnum payType, String orderRemark, String tipActUserId) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                DataResponse<ConfirmOrderVO> resp = HttpUtils
                        .getService(CommonApiService.class)
                        .confirmOrder(new ConfirmOrderDto(product.getSku(), payType, orderRemark, buildPayAppStatus(), product.getPrice(), tipActUserId));
                if (resp.success()) {
                    if (payType == PayTypeEnum.ALIPAY_APP) {
                        PayHandler ph = PayHandler.getInstance();
                        ph.setActivity(activity);
                        ph.payWithAlipay(resp.getData());
                    } else if (payType == PayTypeEnum.WXPAY_APP) {
                        PayHandler ph = PayHandler.getInstance();
                        ph.setActivity(activity);
                        ph.payWithWechat(resp.getData());
                    }
                } else if (resp.getCode() != HttpUtils.CODE_TOKEN_INVALID) {
                    Article article = new Article();
                    article.setSuccess(false);
                    article.setMessage(resp.getMessage());
                    EventBus.getDefault().post(article);
                }
            }
        });
    }
}
