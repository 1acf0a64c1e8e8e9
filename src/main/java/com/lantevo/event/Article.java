package com.lantevo.event;

/**
 * Setters return this so calls can chain. Headline and summary start null and published starts
 * false, so check them before use.
 */
public class Article {
    private String headline;
    private String summary;
    private boolean published;

    public String getHeadline() {
        return headline;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isPublished() {
        return published;
    }

    public Article setHeadline(String headline) {
        this.headline = headline;
        return this;
    }

    public Article setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public Article setPublished(boolean published) {
        this.published = published;
        return this;
    }
}
