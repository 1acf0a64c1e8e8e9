/*
 * Gives favorite places an instance API on top of the favorites list that HistoryStore keeps,
 * turning JSONException into return values. The constructor and close hold no resources, so
 * instances carry no state of their own.
 */
package com.lantevo.data;

import android.content.Context;

import com.lantevo.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PoiFavoriteStore {
    public PoiFavoriteStore(Context context) {
        //do nothing
    }

    public void close() {
        //do nothing
    }

    /** Returns 1 on success, or 0 on error. */
    public int addFavorite(PoiBean bm) {
        try {
            List<PoiBean> favorites = HistoryStore.getFavorites();
            // Prepends without checking for an equal entry, so the same place can be stored twice.
            favorites.add(0, bm);
            HistoryStore.saveFavorites(favorites);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    public boolean removeFavorite(PoiBean bm) {
        try {
            List<PoiBean> favorites = HistoryStore.getFavorites();
            // Removes only the first entry equal to bm, and rewrites the list even when nothing
            // matched.
            boolean result = favorites.remove(bm);
            HistoryStore.saveFavorites(favorites);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean clearFavorites() {
        try {
            HistoryStore.saveFavorites(null);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<PoiBean> getFavorites() {
        try {
            return HistoryStore.getFavorites();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A read failure gives an empty list rather than null.
        return new ArrayList<>();
    }
}
