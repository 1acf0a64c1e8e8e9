/*
 * Payment channel, sent in ConfirmOrderDto as the constant's name.
 */
package com.lantevo.net.net.constants;

public enum PayTypeEnum {
    ALIPAY_APP,
    WXPAY_APP
}
