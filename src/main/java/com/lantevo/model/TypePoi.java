/*
 * Three-value enum tagging a place; no other data rides on it.
 */
package com.lantevo.model;

/**
 * What a place stands for: a plain point, or a bus or subway line found by search.
 */
public enum TypePoi {
    POINT, BUS_LINE, SUBWAY_LINE
}
