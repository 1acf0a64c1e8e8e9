/*
 * Reply of orderStatus, holding only the payment state parsed from its enum name.
 */
package com.lantevo.net.net.common.vo;

import com.lantevo.net.net.constants.PayStatusEnum;

public class OrderVO {
    private PayStatusEnum payStatus;

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }
}
