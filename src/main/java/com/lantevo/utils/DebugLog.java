/*
 * Static wrappers around Log.d, gated by one process-wide flag.
 */
package com.lantevo.utils;

import android.util.Log;

/**
 * Debug logging that can be switched off as a whole.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";
    /**
     * Logging is on until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String message) {
        // Messages without a tag go out under the shared "DebugLog" tag.
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
