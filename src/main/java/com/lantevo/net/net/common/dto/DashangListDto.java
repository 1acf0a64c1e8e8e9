/*
 * Mutable paged query whose public fields are set directly; pageIndex starts at 0 unless set.
 */
package com.lantevo.net.net.common.dto;

import com.lantevo.net.net.common.BaseDto;

/**
 * One page of the reward ranking; orderBy "price" sorts by amount, otherwise by time (newest first).
 */
public class DashangListDto extends BaseDto {
    public int pageIndex;
    public int pageSize = 20;
    public String orderBy;
}
