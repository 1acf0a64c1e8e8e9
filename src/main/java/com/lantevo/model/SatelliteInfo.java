/*
 * Immutable value holder for one satellite's sky position, constellation and fix use. It is built
 * either from a full GNSS report or, through the three-argument constructor, from the older
 * report. Fields are set once in the constructor and only read afterwards.
 */
package com.lantevo.model;

import android.location.GnssStatus;

/**
 * One satellite in view. getType is its constellation (GnssStatus.CONSTELLATION_*); the older
 * GpsStatus report gives none, so such satellites are CONSTELLATION_UNKNOWN. Only what the radar
 * reads is kept; the id, signal strength and almanac/ephemeris flags the callers pass are not.
 */
public class SatelliteInfo {
    private final int type;
    private final float elevation;
    private final float azimuth;
    private final boolean usedInFix;

    public SatelliteInfo(int svid, int type, float elevation, float azimuth, float cn0,
                         boolean hasAlmanac, boolean hasEphemeris, boolean usedInFix) {
        this.type = type;
        this.elevation = elevation;
        this.azimuth = azimuth;
        this.usedInFix = usedInFix;
    }

    /**
     * Delegates with zero signal and all flags false, so satellites from the older report always
     * give isUsedInFix false.
     */
    public SatelliteInfo(int prn, float elevation, float azimuth) {
        this(prn, GnssStatus.CONSTELLATION_UNKNOWN, elevation, azimuth, 0, false, false, false);
    }

    public int getType() {
        return type;
    }

    public float getElevation() {
        return elevation;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public boolean isUsedInFix() {
        return usedInFix;
    }
}
