/*
 * Fluent holder for the reward text; each setter returns this, so one call chain can fill both
 * fields before Gson turns the object into a string.
 */
package com.lantevo.net.net.common.dto;

/**
 * The nickname and wishes shown in the reward ranking, sent as JSON with the order.
 */
public class DashangDto {
    private String nickName;
    private String remark;

    public DashangDto setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public DashangDto setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
