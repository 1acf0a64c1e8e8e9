package com.lantevo.event;

/**
 * The setter returns this for chaining; active starts false.
 */
public class Flag {
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public Flag setActive(boolean active) {
        this.active = active;
        return this;
    }
}
