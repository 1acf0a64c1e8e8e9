/*
 * Request body for orderStatus: the order number to look up, plus the device id.
 */
package com.lantevo.net.net.common.dto;

import com.lantevo.net.net.common.BaseDto;

public class OrderStatusDto extends BaseDto {
    private final String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
