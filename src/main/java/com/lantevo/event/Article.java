package com.lantevo.event;

/**
 * Setters return this so calls can chain. Message and orderId start null and success starts
 * false, so check them before use.
 */
public class Article {
    private String message;
    private String orderId;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public Article setMessage(String message) {
        this.message = message;
        return this;
    }

    public Article setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public Article setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
