package com.lantevo.event;

/**
 * Setters return this for chaining; message starts null and success false.
 */
public class Review {
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Review setMessage(String message) {
        this.message = message;
        return this;
    }

    public Review setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
