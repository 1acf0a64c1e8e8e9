/*
 * Reply of confirmOrder, read only through getters. orderNo names the order for later status
 * checks, and alipayOrderString feeds the Alipay SDK. The remaining strings are copied one to one
 * into a WeChat PayReq by PayHandler. Fields absent from the reply stay null.
 */
package com.lantevo.net.net.common.vo;

/**
 * A placed order: its number, the Alipay order string, and the WeChat pay request fields.
 */
public class ConfirmOrderVO {
    private String orderNo;
    private String alipayOrderString;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAlipayOrderString() {
        return alipayOrderString;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
