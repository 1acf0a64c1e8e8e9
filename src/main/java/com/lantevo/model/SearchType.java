/*
 * Single-value enum; CITY is the only scope a search can take.
 */
package com.lantevo.model;

/**
 * Where a place search looks: within the current city.
 */
public enum SearchType {
    CITY
}
