/*
 * Kept only as JSON: toJSON writes all seven fields and fromJSON overwrites an existing instance,
 * requiring all four coordinates and defaulting time to 0. With time left out of equals and
 * hashCode, a list or set lookup finds the older entry for the same ends.
 */
package com.lantevo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One planned route: start and end names and positions, and when it was planned. Two entries are
 * the same route when the ends match, whatever the time.
 */
public class RouteHistoryBean {
    private String nameStart;
    private double latStart;
    private double lngStart;
    private String nameEnd;
    private double latEnd;
    private double lngEnd;
    private long time;

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // A null name is dropped from the JSON by put and comes back as null through optString's
        // fallback.
        json.put("nameStart", nameStart);
        json.put("latStart", latStart);
        json.put("lngStart", lngStart);
        json.put("nameEnd", nameEnd);
        json.put("latEnd", latEnd);
        json.put("lngEnd", lngEnd);
        json.put("time", time);
        return json;
    }

    public void fromJSON(JSONObject json) throws JSONException {
        nameStart = json.optString("nameStart", null);
        // getDouble throws JSONException when a coordinate is missing, after the fields before it
        // are already replaced.
        latStart = json.getDouble("latStart");
        lngStart = json.getDouble("lngStart");
        nameEnd = json.optString("nameEnd", null);
        latEnd = json.getDouble("latEnd");
        lngEnd = json.getDouble("lngEnd");
        time = json.optLong("time");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteHistoryBean)) return false;
        RouteHistoryBean other = (RouteHistoryBean) o;
        // Coordinates go through Double.compare, which agrees with the Double.hashCode used below,
        // NaN and -0.0 included.
        return Double.compare(latStart, other.latStart) == 0 && Double.compare(lngStart, other.lngStart) == 0
                && Double.compare(latEnd, other.latEnd) == 0 && Double.compare(lngEnd, other.lngEnd) == 0
                && (nameStart == null ? other.nameStart == null : nameStart.equals(other.nameStart))
                && (nameEnd == null ? other.nameEnd == null : nameEnd.equals(other.nameEnd));
    }

    @Override
    public int hashCode() {
        int result = nameStart == null ? 0 : nameStart.hashCode();
        result = 31 * result + (nameEnd == null ? 0 : nameEnd.hashCode());
        // Latitude and longitude hashes are added before multiplying, so an entry with the two
        // values swapped gets the same hash and only equals tells them apart.
        result = 31 * result + Double.hashCode(latStart) + Double.hashCode(lngStart);
        return 31 * result + Double.hashCode(latEnd) + Double.hashCode(lngEnd);
    }

    public String getNameStart() {
        return nameStart;
    }

    public void setNameStart(String nameStart) {
        this.nameStart = nameStart;
    }

    public double getLatStart() {
        return latStart;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public double getLngStart() {
        return lngStart;
    }

    public void setLngStart(double lngStart) {
        this.lngStart = lngStart;
    }

    public String getNameEnd() {
        return nameEnd;
    }

    public void setNameEnd(String nameEnd) {
        this.nameEnd = nameEnd;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public void setLatEnd(double latEnd) {
        this.latEnd = latEnd;
    }

    public double getLngEnd() {
        return lngEnd;
    }

    public void setLngEnd(double lngEnd) {
        this.lngEnd = lngEnd;
    }

    /**
     * Only a setter exists for time; within this class only toJSON reads it.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
