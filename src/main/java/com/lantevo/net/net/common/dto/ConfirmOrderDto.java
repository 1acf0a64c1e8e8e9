/*
 * Immutable request body for confirmOrder: product sku, payment channel, price and extra text,
 * plus the inherited device id. Gson writes the private fields by name, so renaming one changes
 * the JSON the backend receives.
 */
package com.lantevo.net.net.common.dto;

import com.lantevo.net.net.common.BaseDto;
import com.lantevo.net.net.constants.PayTypeEnum;

import java.math.BigDecimal;

/**
 * Places an order. For a reward, tipActUserId holds the nickname and wishes as DashangDto JSON.
 */
public class ConfirmOrderDto extends BaseDto {
    private final String sku;
    private final PayTypeEnum payType;
    private final String remark;
    private final String payAppStatus;
    /**
     * BigDecimal keeps the amount exact, e.g. 0.10 stays 0.10 rather than a binary fraction.
     */
    private final BigDecimal price;
    private final String tipActUserId;

    public ConfirmOrderDto(String sku, PayTypeEnum payType, String remark, String payAppStatus, BigDecimal price, String tipActUserId) {
        this.sku = sku;
        this.payType = payType;
        this.remark = remark;
        this.payAppStatus = payAppStatus;
        this.price = price;
        this.tipActUserId = tipActUserId;
    }
}
