package com.lantevo.data;

import android.content.Context;

/**
 * Made once by the map screen with its activity. The first commit calls nothing on it beyond the
 * constructor, so it only holds the application context.
 */
public class MapHelper {
    private final Context context;

    public MapHelper(Context context) {
        this.context = context.getApplicationContext();
    }
}
