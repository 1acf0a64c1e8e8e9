/*
 * Checks HistoryStore's capped search history and PoiFavoriteStore's add, list, remove and clear.
 */
package com.lantevo.data;

import static com.lantevo.TestPlaces.poi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantevo.model.PoiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.List;

/** Stores: HistoryStore and PoiFavoriteStore over SpUtils. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void searchHistoryKeepsTwentyAndMovesARepeatToTheFront() {
        // Twenty-two entries overflow the cap of twenty. Adding 地点10 again must put it first
        // without raising the size or leaving a second copy.
        for (int i = 0; i < 22; i++) {
            HistoryStore.addSearchHistory("地点" + i);
        }
        HistoryStore.addSearchHistory("地点10");
        LinkedList<String> history = HistoryStore.getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("地点10", history.getFirst());
        assertEquals(history.indexOf("地点10"), history.lastIndexOf("地点10"));
        HistoryStore.removeSearchHistory("地点10");
        assertFalse(HistoryStore.getSearchHistory().contains("地点10"));
    }

    @Test
    public void favouritesRoundTripRemoveAndClear() {
        PoiFavoriteStore store = new PoiFavoriteStore(RuntimeEnvironment.getApplication());
        // addFavorite returns 1 for each point it stores.
        assertEquals(1, store.addFavorite(poi("公园", 22.54, 114.05)));
        assertEquals(1, store.addFavorite(poi("车站", 22.60, 114.10)));
        List<PoiBean> favourites = store.getFavorites();
        assertEquals(2, favourites.size());
        // Favourites come back newest first: the later 车站 leads and 公园 follows.
        assertEquals(poi("车站", 22.60, 114.10), favourites.get(0));
        assertEquals(22.54, favourites.get(1).getLatitude(), 0);

        assertTrue(store.removeFavorite(poi("公园", 22.54, 114.05)));
        // A second removal of the same point finds nothing and returns false.
        assertFalse(store.removeFavorite(poi("公园", 22.54, 114.05)));
        assertEquals(1, store.getFavorites().size());

        assertTrue(store.clearFavorites());
        assertTrue(store.getFavorites().isEmpty());
    }
}
