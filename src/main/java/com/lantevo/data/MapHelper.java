/*
 * Holds no state; its constructor accepts a Context and keeps nothing from it.
 */
package com.lantevo.data;

import android.content.Context;

/**
 * Made once by the map screen with its activity. The first commit calls nothing on it beyond the
 * constructor, so it holds nothing.
 */
public class MapHelper {

    public MapHelper(Context context) {
    }
}
