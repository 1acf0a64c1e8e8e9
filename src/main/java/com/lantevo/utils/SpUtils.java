/*
 * Static access to one private SharedPreferences file, which init must open first. put writes
 * asynchronously, and get reads back a value typed by the class of its default.
 */
package com.lantevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared-preferences file for the app. get returns the stored value typed as its default.
 */
public class SpUtils {
    private static final String FILE_NAME = "share_data";
    /**
     * Null until init runs, so put or get before init throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Only Boolean and Integer keep their type; any other value, such as 5L or 1.5f, is stored
        // as its toString text.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but a following get already sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        // The default's class picks the getter. Reading a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        // Any other default reads a string, so get(key, 5L) returns the String "5", not a Long.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
