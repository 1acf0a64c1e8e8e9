/*
 * Outcome holder pairing a success flag (default false) with a message (default null); both
 * setters return this, so calls chain.
 */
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

    public Result setMessage(String message) {
        this.message = message;
        return this;
    }
}
