/*
 * Generic page holder filled by Gson: content is this page's items and totalPages how many pages
 * exist.
 */
package com.lantevo.net.net;

import java.util.List;

/**
 * One page of a list the backend pages.
 */
public class PagedList<T> {
    private List<T> content;
    private int totalPages;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
