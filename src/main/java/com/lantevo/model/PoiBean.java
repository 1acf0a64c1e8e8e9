/*
 * Travels between screens as a Parcel and is stored as JSON; both forms write every field, the
 * Parcel by position and the JSON by key. fromJSON fills an existing instance, so a caller creates
 * an empty PoiBean first. uid, city, adcode, altitude, accuracy and typePoi play no part in
 * equality, so two entries differing only there count as one.
 */
package com.lantevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place: name, position and where it came from. Two places are equal when name and position
 * match, so a stored copy read back from JSON equals the original.
 */
public class PoiBean implements Parcelable {
    private String name;
    private String uid;
    private String city;
    private String adcode;
    private double latitude;
    private double longitude;
    private double altitude;
    private double accuracy;
    /**
     * Stored by constant name in both Parcel and JSON, so it must not be null when written, and a
     * renamed constant no longer reads back.
     */
    private TypePoi typePoi = TypePoi.POINT;

    public PoiBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same place in
     * both.
     */
    protected PoiBean(Parcel in) {
        name = in.readString();
        uid = in.readString();
        city = in.readString();
        adcode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        accuracy = in.readDouble();
        typePoi = TypePoi.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(city);
        dest.writeString(adcode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeDouble(accuracy);
        dest.writeString(typePoi.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // Android's JSONObject.put drops the key when the value is null, so null strings are
        // absent and fromJSON restores them as null; a NaN or infinite coordinate makes put throw
        // JSONException.
        json.put("name", name);
        json.put("uid", uid);
        json.put("city", city);
        json.put("adcode", adcode);
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        json.put("altitude", altitude);
        json.put("accuracy", accuracy);
        json.put("typePoi", typePoi.name());
        return json;
    }

    public void fromJSON(JSONObject json) throws JSONException {
        name = json.optString("name", null);
        uid = json.optString("uid", null);
        city = json.optString("city", null);
        adcode = json.optString("adcode", null);
        // Position is required: a record without latitude or longitude throws JSONException, with
        // the string fields already overwritten; altitude and accuracy default to 0.
        latitude = json.getDouble("latitude");
        longitude = json.getDouble("longitude");
        altitude = json.optDouble("altitude", 0);
        accuracy = json.optDouble("accuracy", 0);
        // A missing typePoi means POINT; an unknown name throws IllegalArgumentException from
        // valueOf.
        typePoi = TypePoi.valueOf(json.optString("typePoi", TypePoi.POINT.name()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PoiBean)) return false;
        PoiBean other = (PoiBean) o;
        // Double.compare counts NaN as equal to NaN and tells 0.0 from -0.0, as Double.hashCode
        // does, so equal objects always share a hash.
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + Double.hashCode(latitude);
        return 31 * result + Double.hashCode(longitude);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public TypePoi getTypePoi() {
        return typePoi;
    }

    public void setTypePoi(TypePoi typePoi) {
        this.typePoi = typePoi;
    }
}
