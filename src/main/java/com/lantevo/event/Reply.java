package com.lantevo.event;

/**
 * Setters return this for chaining; content starts null and sent false.
 */
public class Reply {
    private String content;
    private boolean sent;

    public String getContent() {
        return content;
    }

    public boolean isSent() {
        return sent;
    }

    public Reply setContent(String content) {
        this.content = content;
        return this;
    }

    public Reply setSent(boolean sent) {
        this.sent = sent;
        return this;
    }
}
