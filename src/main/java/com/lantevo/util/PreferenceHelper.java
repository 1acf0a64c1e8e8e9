/*
 * Reads and writes booleans in the preference file named after the package plus "_preferences".
 * That is the name Android's default shared preferences use, so values are shared with them.
 */
package com.lantevo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes in the background and reports no failure, unlike the commit used in
        // CacheUtils.
        preferences.edit().putBoolean(key, value).apply();
    }
}
