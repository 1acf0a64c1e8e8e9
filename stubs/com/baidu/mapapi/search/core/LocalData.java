// Stand-in for the Baidu map SDK's search: its servers. Reads the small place and transit-line
// data file places.json (next to this package on the class path) once; every search filters it.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LocalData {
    /** A transit line: its stops in riding order. */
    public static final class Line {
        public String uid, city, name;
        public PoiInfo.POITYPE type;
        public final List<String> stopNames = new ArrayList<>();
        public final List<LatLng> stops = new ArrayList<>();
    }

    private static List<PoiInfo> places;
    private static List<Line> lines;

    private LocalData() {
    }

    /** Results reach the listener later on the main thread, as the SDK's server answers do. */
    public static void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** "北京市" and "北京" name the same city. */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null) return false;
        a = a.endsWith("市") ? a.substring(0, a.length() - 1) : a;
        b = b.endsWith("市") ? b.substring(0, b.length() - 1) : b;
        return a.equals(b);
    }

    public static synchronized List<PoiInfo> places() {
        load();
        return places;
    }

    public static synchronized List<Line> lines() {
        load();
        return lines;
    }

    private static void load() {
        if (places != null) return;
        places = new ArrayList<>();
        lines = new ArrayList<>();
        try (InputStream in = LocalData.class.getResourceAsStream("/com/baidu/mapapi/search/places.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONArray ps = root.getJSONArray("places");
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                PoiInfo info = new PoiInfo();
                info.uid = p.getString("uid");
                info.city = p.getString("city");
                info.name = p.getString("name");
                info.address = p.getString("address");
                info.location = new LatLng(p.getDouble("lat"), p.getDouble("lng"));
                info.type = PoiInfo.POITYPE.POINT;
                places.add(info);
            }
            JSONArray ls = root.getJSONArray("lines");
            for (int i = 0; i < ls.length(); i++) {
                JSONObject l = ls.getJSONObject(i);
                Line line = new Line();
                line.uid = l.getString("uid");
                line.city = l.getString("city");
                line.name = l.getString("name");
                line.type = PoiInfo.POITYPE.valueOf(l.getString("type"));
                JSONArray stops = l.getJSONArray("stops");
                for (int j = 0; j < stops.length(); j++) {
                    JSONObject s = stops.getJSONObject(j);
                    line.stopNames.add(s.getString("name"));
                    line.stops.add(new LatLng(s.getDouble("lat"), s.getDouble("lng")));
                }
                lines.add(line);
            }
        } catch (Exception e) {
            throw new IllegalStateException("map search data file unreadable", e);
        }
    }
}
