/*
 * Product row filled by Gson; sku and price can also be set locally, and checked is screen-only
 * state.
 */
package com.lantevo.net.net.common.vo;

import java.math.BigDecimal;

/** A VIP product or a reward amount; checked marks the one picked on screen. */
public class ProductVO {
    private String sku;
    private String name;
    private BigDecimal price;
    /**
     * transient keeps checked out of Gson both ways, so it is never sent and every parsed product
     * starts unchecked.
     */
    private transient boolean checked;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns this, so a product can be marked while a list is being built.
     */
    public ProductVO setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
