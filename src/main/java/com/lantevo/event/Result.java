package com.lantevo.event;

public class Result {
    private boolean success;
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Result setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /**
     * Despite the name, this sets the text that getMessage returns; success stays false until set.
     */
    public Result setResult(String message) {
        this.message = message;
        return this;
    }
}
