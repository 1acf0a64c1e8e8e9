package com.lantevo.event;

/**
 * Setters return this for chaining; comment starts null and approved false.
 */
public class Review {
    private String comment;
    private boolean approved;

    public String getComment() {
        return comment;
    }

    public boolean isApproved() {
        return approved;
    }

    public Review setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public Review setApproved(boolean approved) {
        this.approved = approved;
        return this;
    }
}
