/*
 * Builds PoiBean places with a name, latitude and longitude for tests.
 */
package com.lantevo;

import com.lantevo.model.PoiBean;

/** Named places for tests. */
public final class TestPlaces {
    /**
     * Static helpers only; no instances.
     */
    private TestPlaces() {
    }

    public static PoiBean poi(String name, double lat, double lng) {
        PoiBean poi = new PoiBean();
        poi.setName(name);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        return poi;
    }
}
