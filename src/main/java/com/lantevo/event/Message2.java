package com.lantevo.event;

/**
 * Setters return this so calls can chain; title starts null and enabled false.
 */
public class Message2 {
    private String title;
    private boolean enabled;

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Message2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public Message2 setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
