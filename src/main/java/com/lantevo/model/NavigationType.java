/*
 * Sent as the "type" argument; MapRouteFragment plans WALK, BIKE, otherwise driving.
 */
package com.lantevo.model;

/**
 * The route screen's modes, one per tab.
 */
public enum NavigationType {
    HISTORY, DRIVE, BUS, WALK, BIKE
}
