/*
 * Read-only ranking entry filled by Gson from dashang_list; price is a BigDecimal, so amounts
 * compare and display exactly.
 */
package com.lantevo.net.net.common.vo;

import java.math.BigDecimal;

/** One entry of the reward ranking. */
public class DashangVO {
    private String nickName;
    private String remark;
    private BigDecimal price;

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
