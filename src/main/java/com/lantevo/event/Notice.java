package com.lantevo.event;

/**
 * Setters return this for chaining; body starts null and pinned false.
 */
public class Notice {
    private String body;
    private boolean pinned;

    public String getBody() {
        return body;
    }

    public boolean isPinned() {
        return pinned;
    }

    public Notice setBody(String body) {
        this.body = body;
        return this;
    }

    public Notice setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }
}
