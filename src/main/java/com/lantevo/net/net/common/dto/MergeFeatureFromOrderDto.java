/*
 * Request body for mergeFeatureFromOrder, pairing the order number, set once in the constructor,
 * with the inherited device id.
 */
package com.lantevo.net.net.common.dto;

import com.lantevo.net.net.common.BaseDto;

/**
 * Moves the features of a paid order, given by its number, to the logged-in user.
 */
public class MergeFeatureFromOrderDto extends BaseDto {
    private final String orderNo;

    public MergeFeatureFromOrderDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
