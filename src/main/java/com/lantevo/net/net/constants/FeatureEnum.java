/*
 * Gson maps these by constant name, so a rename changes the name matched in replies.
 */
package com.lantevo.net.net.constants;

/** Paid features; BEIDOU unlocks the map past zoom level 19. */
public enum FeatureEnum {
    BEIDOU
}
