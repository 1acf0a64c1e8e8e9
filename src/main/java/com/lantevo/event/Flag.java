package com.lantevo.event;

/**
 * The setter returns this for chaining; success starts false.
 */
public class Flag {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public Flag setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
