/*
 * Keeps the app's map and display preferences under fixed SpUtils keys and resolves the data
 * directory. Each getter returns the stored value or a fixed default and casts it to the default's
 * type, so a key written with another type throws ClassCastException when read. The directory is
 * whatever setDirectory stored, otherwise the first app storage folder Android returns; init
 * creates the folder current at the time it runs.
 */
package com.lantevo.data;

import com.lantevo.MyApplication;
import com.lantevo.utils.SpUtils;

import java.io.File;

public class AppSettings {

    // Makes sure the data directory exists before the map SDK starts.
    public static void init() {
        // Uses the directory as resolved at call time, so a folder chosen later through
        // setDirectory is not created by an earlier init.
        File dir = new File(getDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void setZoom(boolean zoom) {
        SpUtils.put("zoom", zoom);
    }

    public static String getDirectory() {
        // The storage folder is only the default, because a stored directory value always wins. If
        // every Android folder is null, the default becomes an empty string.
        File dir = getFilesDir();
        String path = dir == null ? "" : dir.getPath();
        return (String) SpUtils.get("directory", path);
    }

    // Prefers external storage and falls back to the internal directories.
    private static File getFilesDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, so each fallback is
        // tried in turn: external cache, internal files, then internal cache.
        File dir = MyApplication.getContext().getExternalFilesDir("");
        if (dir == null) {
            dir = MyApplication.getContext().getExternalCacheDir();
        }
        if (dir == null) {
            dir = MyApplication.getContext().getFilesDir();
        }
        if (dir == null) {
            dir = MyApplication.getContext().getCacheDir();
        }
        return dir;
    }

    public static int getNightMode() {
        return (int) SpUtils.get("nightMode", 0);
    }

    public static int getTypeRoute() {
        return (int) SpUtils.get("type_route", 0);
    }

    /**
     * The boolean toggles default to true, except screenLightAlways and search_nearby, which
     * default to false.
     */
    public static boolean isControl() {
        return (boolean) SpUtils.get("control", true);
    }

    public static boolean isPoi() {
        return (boolean) SpUtils.get("poi", true);
    }

    public static boolean isOverlook() {
        return (boolean) SpUtils.get("overlook", true);
    }

    public static boolean isRotate() {
        return (boolean) SpUtils.get("rotate", true);
    }

    public static boolean isSatellite() {
        return (boolean) SpUtils.get("satellite", true);
    }

    public static boolean isScreenLightAlways() {
        return (boolean) SpUtils.get("screenLightAlways", false);
    }

    public static boolean isSearchNearby() {
        return (boolean) SpUtils.get("search_nearby", false);
    }

    public static boolean isScale() {
        return (boolean) SpUtils.get("scale", true);
    }

    public static boolean isTraffic() {
        return (boolean) SpUtils.get("traffic", true);
    }

    public static boolean isZoom() {
        return (boolean) SpUtils.get("zoom", true);
    }

    /**
     * Overrides the default storage path for getDirectory; the string is stored as given, with no
     * check that the folder exists.
     */
    public static void setDirectory(String folder) {
        SpUtils.put("directory", folder);
    }

    public static void setPoi(boolean poi) {
        SpUtils.put("poi", poi);
    }

    public static void setNightMode(int nightMode) {
        SpUtils.put("nightMode", nightMode);
    }

    public static void setOverlook(boolean overlook) {
        SpUtils.put("overlook", overlook);
    }

    public static void setRotate(boolean rotate) {
        SpUtils.put("rotate", rotate);
    }

    public static void setSatellite(boolean satellite) {
        SpUtils.put("satellite", satellite);
    }

    public static void setScreenLightAlways(boolean lightAlways) {
        SpUtils.put("screenLightAlways", lightAlways);
    }

    public static void setSearchNearby(boolean nearby) {
        SpUtils.put("search_nearby", nearby);
    }

    public static void setScale(boolean scale) {
        SpUtils.put("scale", scale);
    }

    public static void setTraffic(boolean traffic) {
        SpUtils.put("traffic", traffic);
    }

    public static void setTypeRoute(int route) {
        SpUtils.put("type_route", route);
    }

    public static void setControl(boolean control) {
        SpUtils.put("control", control);
    }
}
