package com.lantevo.event;

/**
 * Setters return this so calls can chain; message starts null and success false.
 */
public class Message2 {
    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Message2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public Message2 setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
